/*
 * Binds a list of Contact objects to RecyclerView rows and handles each row's actions: tapping a
 * row shows or hides its action panel, and the panel's buttons place a call, open a text-message
 * chooser, toggle the favourite flag, or delete the contact from the device's contacts provider.
 * Two lists are held: contact is what the rows show, and contactforsearch is the full list that
 * the name filter searches and that is saved to shared preferences after each change. Both start
 * as the same list, and filtering replaces only contact, with a new list holding the same Contact
 * objects. Photos are read from the contacts provider at bind time, and a delete first looks up
 * the contact ID for the row's number. Binding, clicks, recycling and filtering all read and write
 * lastpos, openHolder and isshow to keep track of the single open panel.
 */
package com.telvitix.phonedialer.phonedailer.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.Util.Contact;
import com.telvitix.phonedialer.phonedailer.Util.SharedPrefApi;
import com.telvitix.phonedialer.phonedailer.frag.ContactsFragment;
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.util.ArrayList;

/**
 * Rows show name and number, open an action panel on tap, and feed a fast-scroll section title and
 * a name filter. Only one row's panel is tracked at a time, through lastpos, openHolder and
 * isshow.
 */
public class NewConAdapter extends RecyclerView.Adapter<NewConAdapter.MyViewHolder> implements SectionTitleProvider,Filterable {

    /**
     * Used for the content resolver, toasts, permission checks and starting activities; the
     * permission request casts it to Activity, so it must be one when CALL_PHONE is not yet
     * granted.
     */
    public Context mContext;
    /**
     * The list the rows show; the filter replaces it with its matches.
     */
    public ArrayList<Contact> contact;

    /**
     * The full list that filtering starts from and that is written to shared preferences.
     */
    public ArrayList<Contact> contactforsearch;

    private LayoutInflater mInflater;
    /**
     * Scratch reference to the contact being handled, reassigned on each bind and inside each
     * button handler.
     */
    public Contact contact_object;
    String img_uri;
    private ArrayList<Integer> mSectionPositions;
    // position of the row whose action panel was last toggled
    int lastpos;
    private ContactsFragment conFrag;

    public NewConAdapter(Context context, ArrayList<Contact> data) {
        this.contactforsearch = data;
        this.mContext = context;
        contact = data;
        // -1, the same value as RecyclerView.NO_POSITION, means no row is tracked.
        lastpos = -1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_contact_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The photo lookup at the end of this method reads contact_object, so this assignment must
        // come before it.
        contact_object = contact.get(position);
        holder.contact_name.setText(contact_object.getName());
        holder.contact_number.setText(contact_object.getNumber());
        holder.lay.setTag(position);
        // Binding the row at lastpos makes it openHolder and flips its panel through
        // toggleOpenPanel; every other row is bound with its panel hidden.
        if (position == lastpos)
        {
            openHolder = holder;
            toggleOpenPanel();
            lastpos = holder.getAdapterPosition();
        }
        else
        {
            hidePanel(holder);
        }
        if (contact_object.getfav())
        {
            holder.btn_fav.setImageResource(R.drawable.favrourite);

        }
        else
        {
            holder.btn_fav.setImageResource(R.drawable.ic_unfav);
        }

        // Listeners are created again on each bind and read getAdapterPosition at click time
        // rather than the bound position, so they still find the right entry after earlier rows
        // are deleted and the rows shift.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // tapping the same row again toggles its action panel
                if (lastpos == holder.getAdapterPosition())
                {
                    if (isshow)
                    {
                        holder.dialoglay.setVisibility(View.GONE);
                        isshow = !isshow;
                    }
                    else
                    {
                        holder.dialoglay.setVisibility(View.VISIBLE);
                        isshow = !isshow;
                    }
                    lastpos = holder.getAdapterPosition();
                    return;
                }
                // Tapping a different row hides the panel of the row that was open, then opens
                // this row's panel and makes it the tracked one.
                if (openHolder != null)
                    hidePanel(openHolder);

                openHolder = holder;
                openHolder.dialoglay.setVisibility(View.VISIBLE);
                isshow = true;
                lastpos = holder.getAdapterPosition();
            }
        });

        holder.btn_call.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click can arrive after the row's item was removed but before the next layout,
                // when the holder has no adapter position.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                contact_object = contact.get(holder.getAdapterPosition());

                String number = contact_object.getNumber();
                // When permission is granted, an empty number only shows a toast; otherwise
                // ACTION_CALL dials at once with a tel: URI.
                if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                {
                    if (number.isEmpty())
                    {
                        Toast.makeText(mContext, "Enter number First", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        mContext.startActivity(intent);
                    }
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The answer goes to the activity's onRequestPermissionsResult with
                        // request code 10; this handler does not place the call itself.
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 10);
                    }}

            }
        });
        holder.btn_del.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The provider row is deleted before the list entry is removed, because the lookup
                // needs the number from that entry. The entry stays when nothing was deleted.
                if (!deleteContact(mContext.getContentResolver(), contact.get(holder.getAdapterPosition()).getNumber(), mContext)) return;

                // removed from the shown list and from the full list that a search starts from
                contactforsearch.remove(contact.remove(holder.getAdapterPosition()));
                // Every row is rebound because each row after the removed one now has a position
                // one lower.
                notifyDataSetChanged();
                // The whole list, not only a search result, is written back to shared preferences
                // after each delete or favourite change.
                SharedPrefApi.save_User_To_Shared_Prefs(mContext,contactforsearch);
            }
        });

        holder.btn_fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                contact_object = contact.get(holder.getAdapterPosition());
                // The flag is set on the Contact object, and the full list holds that same object,
                // so the saved list reflects the change. The icon is set directly, so no rebind is
                // needed.
                if(contact_object.getfav())
                {
                    contact_object.setfav(false);
                    holder.btn_fav.setImageResource(R.drawable.ic_unfav);
                    contact.get(holder.getAdapterPosition()).setfav(false);
                    SharedPrefApi.save_User_To_Shared_Prefs(mContext,contactforsearch);
                }
                else
                {
                    contact_object.setfav(true);
                    holder.btn_fav.setImageResource(R.drawable.favrourite);
                    contact.get(holder.getAdapterPosition()).setfav(true);
                    SharedPrefApi.save_User_To_Shared_Prefs(mContext,contactforsearch);
                }

            }
        });

        holder.btn_block.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                contact_object = contact.get(holder.getAdapterPosition());
                // Opens a chooser for any app that handles an sms: URI addressed to the contact's
                // number.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("sms:" + contact_object.getNumber()));
                mContext.startActivity(Intent.createChooser(intent, "Complete action using"));
            }
        });

        // show the contact photo, or the first letter of the name when there is none
        Bitmap bitmap = queryContactImage(contact_object.getphotoid());
        if(bitmap == null)
        {
            // a reused row may still hold another contact's photo
            holder.img_contact.setImageDrawable(null);
            holder.contactletter.setText(getSectionTitle(position));
        }
        else
        {
            holder.img_contact.setImageBitmap(bitmap);
        }


    }

    /**
     * A single Filter instance that getFilter returns each time; performFiltering runs on a worker
     * thread and publishResults on the UI thread.
     */
    Filter myFilter = new Filter() {
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the UI thread. The list is swapped and the view refreshed whether or
            // not anything matched. Positions now name other contacts, so no panel stays tracked.
            contact = (ArrayList<Contact>)results.values;
            lastpos = -1;
            if(results.count>0)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetChanged();
            }
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults filterResults = new FilterResults();
            ArrayList<Contact> matches = new ArrayList<>();

            // Matching is a case-insensitive substring test on the name: "an" matches "Anna" and
            // "Dan". An empty constraint is contained in every name, so every contact matches and
            // the full list comes back.
            if (constraint != null && contactforsearch != null) {
                int length = contactforsearch.size();
                int i = 0;
                while (i < length) {
                    Contact item = contactforsearch.get(i);

                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(item);
                    }
                    i++;
                }

                filterResults.values = matches;
                filterResults.count = matches.size();
            }
            return filterResults;
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    /**
     * Reads the PHOTO blob of the Data row whose _ID is the given value and decodes it; the result
     * is null when the cursor is null, no row matches, the blob is null, or BitmapFactory cannot
     * decode the bytes.
     */
    private Bitmap queryContactImage(long imageDataRow) {
        Cursor c = mContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                ContactsContract.Data._ID + "=?",
                new String[]{Long.toString(imageDataRow)},
                null
        );
        byte[] imageBytes = null;
        if (c != null) {
            if (c.moveToFirst()) {
                imageBytes = c.getBlob(0);
            }
            // The cursor is closed before decoding, since the byte array is already copied out.
            c.close();
        }

        if (imageBytes != null) {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {
            return null;
        }
    }

    /**
     * Looks up each child view of the adapter_contact_list layout once, when the row is inflated,
     * so binding can set the views without searching for them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView contact_name,contact_number,contactletter;
        ImageView img_contact,img_phone;
        LinearLayout dialoglay,lay;
        ImageView btn_del,btn_call,btn_fav,btn_block;
        public MyViewHolder(View view)
        {
            super(view);

            dialoglay=view.findViewById(R.id.dialoglay);
            lay=view.findViewById(R.id.lay);
            img_contact=view.findViewById(R.id.contact_pic);
            contact_name=view.findViewById(R.id.contact_name);
            contactletter=view.findViewById(R.id.contactletter);
            contact_number=view.findViewById(R.id.contact_number);
            btn_call = view.findViewById(R.id.btn_call);
            btn_block = view.findViewById(R.id.btn_block);
            btn_fav = view.findViewById(R.id.btn_fav);
            btn_del = view.findViewById(R.id.btn_del);


        }
    }

    // holder whose action panel is currently shown
    public MyViewHolder openHolder;

    /**
     * Whether the tracked row's panel is shown; toggleOpenPanel and the row click handler flip it.
     */
    boolean isshow = false;

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing openHolder keeps a later tap on another row from hiding the panel of a view now
        // reused for a different contact.
        if (lastpos == holder.getAdapterPosition())
        {
            hidePanel(holder);
            openHolder=null;
        }
    }

    /**
     * This needs openHolder to be set. It flips both the panel visibility and isshow together
     * so they stay in step.
     */
    private void toggleOpenPanel() {

        if (isshow)
        {
            openHolder.dialoglay.setVisibility(View.GONE);
            isshow = !isshow;
        }
        else
        {
            openHolder.dialoglay.setVisibility(View.VISIBLE);
            isshow = !isshow;
        }
    }

    @Override
    public int getItemCount() {
        return contact.size();
    }

    @Override
    public String getSectionTitle(int position) {

        // The fast-scroll bubble and a row without a photo show the first character of the name, or
        // nothing for an empty name.
        String name = contact.get(position).getName();
        // The case is kept, so "anna" gives "a" and "Zoe" gives "Z".
        return name.isEmpty() ? "" : name.substring(0,1);
    }

    /**
     * This hides the holder's panel. isshow is left alone, since it tells of the row at lastpos.
     */
    public void hidePanel(MyViewHolder holder) {
        holder.dialoglay.setVisibility(View.GONE);
    }

    /**
     * Deletes every raw contact belonging to the contact that the number resolves to, and returns
     * true only when at least one row was removed. If the lookup gives -1, the selection
     * CONTACT_ID = -1 matches nothing, the count is 0 and the result is false.
     */
    public static boolean deleteContact(ContentResolver contentResolver, String phoneNumber,Context context)
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Only the first operation result is read, because the batch holds exactly one delete.
        operations.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).withSelection(
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(getContactID(contentResolver,phoneNumber)) }).build());
        try {
            // The toast appears only when a row was deleted. Failures are only logged.
            if (contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)[0].count == 0) return false;
            Toast.makeText(context, "Contact Delete Succesfully", Toast.LENGTH_SHORT).show();
            return true;
        } catch (RemoteException exp) {
            exp.printStackTrace();
        } catch (OperationApplicationException exp) {
            exp.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the _ID of the first contact that PhoneLookup matches to the number, or -1 when
     * there is no match or the query throws.
     */
    private static long getContactID(ContentResolver contentResolver, String number) {
        long contactID = -1; // not found

        // The number is encoded as one path segment, so characters such as '+' or '#' do not
        // change the URI. PhoneLookup matches stored numbers by phone-number comparison rather
        // than exact text.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor;
        try {
            cursor = contentResolver.query(uri,
                    new String[]{ContactsContract.PhoneLookup._ID},
                    null, null, null);
            if (cursor.moveToFirst())
                contactID = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return contactID;
    }

}
