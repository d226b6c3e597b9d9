/*
 * Lets the user restyle the dialer screen: a background from bundled asset images, a cropped
 * gallery photo or a solid colour, plus the keypad button tint and filled or outline shape, the
 * font, the text colour and the opacity of the dialer layout. Each choice is applied at once to
 * public static views held by DialerActivity and saved through SharedPrefApi, so this screen
 * relies on those views already being set. onCreate builds the asset path lists before setdialog
 * hands them to the adapters, and taps in the font grid and background strip come back through
 * setfont and onimageclick. A static reader that copies phone rows from the contacts provider into
 * Constant.contact_array and saves them sits here too.
 */
package com.telvitix.phonedialer.phonedailer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.AdsFlowWise.AllBannerAds;
import com.telvitix.phonedialer.phonedailer.AdsFlowWise.AllIntertitial;
import com.telvitix.phonedialer.phonedailer.Util.Constant;
import com.telvitix.phonedialer.phonedailer.Util.Contact;
import com.telvitix.phonedialer.phonedailer.Util.FrameClick;
import com.telvitix.phonedialer.phonedailer.Util.SharedPrefApi;
import com.telvitix.phonedialer.phonedailer.Util.comman;
import com.telvitix.phonedialer.phonedailer.act.DialerActivity;
import com.telvitix.phonedialer.phonedailer.adapter.BGAdapter;
import com.telvitix.phonedialer.phonedailer.adapter.FontListAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.suke.widget.SwitchButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements FrameClick so BGAdapter can report the tapped background thumbnail through
 * onimageclick.
 */
public class MyThemeActivity extends AppCompatActivity implements FrameClick {

    private GridView gvFontList;
    private ArrayList<String> fontList;
    private ImageView done;
    SeekBar seek;
    RecyclerView bglist;
    Button defaultbg,gallerybg,colorbg,colorbutton;
    private SwitchButton switchforfill;
    private ArrayList<String> imagelist;
    private Button colortext;
    LinearLayout totalbgview, listbg,seeklay;
    Context context;
    /**
     * Mirrors whether the background thumbnail strip is showing, starting hidden; flipped on every
     * tap of defaultbg.
     */
    boolean isdefault=false;
    public static Bitmap gallerybitmap;
    ArrayList<String> numlist=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_theme2);
        // An interstitial is requested and shown on entry, and the two banner calls fill the
        // containers from activity_my_theme2.
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);

        AllBannerAds.Small_Banner(this, findViewById(R.id.MainContainer), findViewById(R.id.img_square));
        AllBannerAds.Small_Banner(this, findViewById(R.id.ban));
        context=this;
        // Both asset lists must exist before setdialog runs, because it passes fontList and
        // imagelist straight into the adapters; calling setdialog first would hand them null.
        fillframedata("bg");
        listFonts("fonts");
        setdialog();

    }

    /**
     * Binds the views, restores the saved fill switch and opacity slider, attaches both adapters
     * and wires each control to its handler.
     */
    public void setdialog() {
        done = findViewById(R.id.done);
        defaultbg = findViewById(R.id.defaultbg);
        gallerybg = findViewById(R.id.gallerybg);
        colorbg = findViewById(R.id.colorbg);
        colorbutton = findViewById(R.id.colorbutton);
        listbg = findViewById(R.id.listbg);
        gvFontList = findViewById(R.id.gvFontList);
        bglist = findViewById(R.id.bglist);
        colortext = findViewById(R.id.colortext);
        seeklay = findViewById(R.id.seeklay);
        switchforfill = findViewById(R.id.switchforfill);
        seek = findViewById(R.id.seek);

        // The switch and slider are restored before their listeners are attached further down, so
        // restoring the saved state does not run the listeners and rewrite the keypad or the
        // layout alpha.
        switchforfill.setChecked(SharedPrefApi.getfillbutton());
        // stored alpha is 0..1, seek bar range is 0..255
        seek.setProgress((int) (SharedPrefApi.getseekbar()*255));


        gvFontList.setAdapter(new FontListAdapter(fontList, this));
        bglist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bglist.setItemAnimator(new DefaultItemAnimator());
        // BGAdapter receives this activity twice: once as a Context and once as the FrameClick
        // that gets thumbnail taps.
        bglist.setAdapter(new BGAdapter(this, imagelist,this));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        defaultbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap shows the thumbnail strip and the next hides it, so repeated taps
                // alternate.
                if (!isdefault) {
                    listbg.setVisibility(View.VISIBLE);
                    isdefault = !isdefault;
                } else {
                    listbg.setVisibility(View.GONE);
                    isdefault = !isdefault;
                }

            }

        });


        gvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                setfont(pos);

            }
        });

        gallerybg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the cropper with no preset image so the user picks the source; the result
                // arrives in onActivityResult under the cropper's request code.
                CropImage.activity(null)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(MyThemeActivity.this);

            }
        });

        switchforfill.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Both branches tint with the saved button colour, so toggling the fill keeps the
                // colour chosen in setcolorbutton; only the shape changes, filled circle when
                // checked and outline when not.
                if (isChecked) {
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.ic_roundfill);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, SharedPrefApi.getButtoncolor());

                    // One wrapped drawable instance is set on all twelve keypad buttons, so each
                    // of them gets the same object.
                    DialerActivity.one.setBackground(wrappedDrawable);
                    DialerActivity.two.setBackground(wrappedDrawable);
                    DialerActivity.three.setBackground(wrappedDrawable);
                    DialerActivity.four.setBackground(wrappedDrawable);
                    DialerActivity.five.setBackground(wrappedDrawable);
                    DialerActivity.six.setBackground(wrappedDrawable);
                    DialerActivity.seven.setBackground(wrappedDrawable);
                    DialerActivity.eight.setBackground(wrappedDrawable);
                    DialerActivity.nine.setBackground(wrappedDrawable);
                    DialerActivity.star.setBackground(wrappedDrawable);
                    DialerActivity.zero.setBackground(wrappedDrawable);
                    DialerActivity.hash.setBackground(wrappedDrawable);

                    // The saved flag is what setcolorbutton later reads to choose the same shape
                    // when the colour changes.
                    SharedPrefApi.setfillbutton(true);
                } else {
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.ic_round);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, SharedPrefApi.getButtoncolor());

                    DialerActivity.one.setBackground(wrappedDrawable);
                    DialerActivity.two.setBackground(wrappedDrawable);
                    DialerActivity.three.setBackground(wrappedDrawable);
                    DialerActivity.four.setBackground(wrappedDrawable);
                    DialerActivity.five.setBackground(wrappedDrawable);
                    DialerActivity.six.setBackground(wrappedDrawable);
                    DialerActivity.seven.setBackground(wrappedDrawable);
                    DialerActivity.eight.setBackground(wrappedDrawable);
                    DialerActivity.nine.setBackground(wrappedDrawable);
                    DialerActivity.star.setBackground(wrappedDrawable);
                    DialerActivity.zero.setBackground(wrappedDrawable);
                    DialerActivity.hash.setBackground(wrappedDrawable);

                    SharedPrefApi.setfillbutton(false);
                }
            }
        });
        colorbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerforbg();
            }
        });
        colorbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerforbutton();
            }

        });

        colortext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerfortext();
            }
        });

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the 0..255 slider to the 0..1 alpha range. Example: progress 255 gives 1.0,
                // fully opaque, and progress 0 gives 0.0, fully transparent. Restoring goes back
                // through an int cast, which truncates, so a saved 0.5 comes back as 127.
                float alpha = progress/255f;
                // The alpha is applied to the dialer layout and saved on every progress step, so
                // the change shows while dragging and the last position is the one kept.
                DialerActivity.mainlay.setAlpha(alpha);
                SharedPrefApi.setseekbar(alpha);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Applies the font at grid position pos to the twelve key labels and the number field, then
     * saves pos itself rather than the path. The saved value therefore names the same font only
     * while the fonts folder lists its files in the same order. pos must be a valid index into
     * fontList.
     */
    public void setfont(int pos) {

        DialerActivity.txtone.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txttwo.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtthree.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtfour.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtfive.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtsix.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtseven.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txteight.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtnine.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtstar.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txtzero.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.txthash.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        DialerActivity.editnum.setTypeface(Typeface.createFromAsset(getAssets(), fontList.get(pos)));
        SharedPrefApi.settextposition(pos);
    }

    /**
     * Turns each entry under the assets folder dirName into a path such as fonts/<name> that
     * Typeface.createFromAsset can open. If listing throws, the error is printed and the list
     * stays empty, so the grid shows no fonts.
     */
    private void listFonts(String dirName) {
        fontList = new ArrayList<>();
        fontList.clear();
        try {
            String[] fontArray = getResources().getAssets().list(dirName);
            if (fontArray != null) {
                for (String fontName : fontArray) {
                    fontList.add(dirName + "/" + fontName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds bg/<name> asset paths the same way for the background strip; onimageclick opens these
     * paths directly. A listing failure leaves the strip empty.
     */
    private void fillframedata(String dirName) {
        imagelist = new ArrayList<>();
        imagelist.clear();
        try {
            String[] imageArray = getResources().getAssets().list(dirName);
            if (imageArray != null) {
                for (String imageName : imageArray) {
                    imagelist.add(dirName + "/" + imageName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // 203 is the image cropper's request code
        if (requestCode == 203) {

            CropImage.ActivityResult cropResult = CropImage.getActivityResult(result);
            // The activity closes whether the crop succeeded or was cancelled; the lines below
            // still run in this call, because finish only schedules the close.
            finish();
            if (resultCode == RESULT_OK) {
                // The crop URI is loaded into DialerActivity.mycrop so its drawable can be read
                // back as a BitmapDrawable. That same drawable becomes the dialer background, and
                // its bitmap is stored as base64 through setDialpadPhoto.
                DialerActivity.mycrop.setImageURI(cropResult.getUri());
                BitmapDrawable croppedDrawable = (BitmapDrawable) DialerActivity.mycrop.getDrawable();
                Bitmap croppedBitmap = croppedDrawable.getBitmap();
                DialerActivity.mainlay.setBackground(croppedDrawable);
                SharedPrefApi.setDialpadPhoto(comman.encodeTobase64(croppedBitmap));
            }

        }
    }

    /**
     * Called by BGAdapter with the tapped thumbnail's index into imagelist. Decodes that asset,
     * sets it as the dialer background and stores the same bitmap as base64, the same form used
     * for cropped photos and colour snapshots. The screen closes only on success; if the asset
     * cannot be opened, the error is printed and the screen stays open.
     */
    @Override
    public void onimageclick(int pos) {

        try {
            InputStream inputStream = getAssets().open(imagelist.get(pos));
            Bitmap backgroundImage = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            DialerActivity.mainlay.setBackground(new BitmapDrawable(getResources(), backgroundImage));
            SharedPrefApi.setDialpadPhoto(comman.encodeTobase64(backgroundImage));
            finish();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a circular colour wheel that starts at white. Only the ok button applies a colour,
     * because the live selection listener is empty. Both buttons close the activity.
     */
    public void colorPickerforbg() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        DialerActivity.mainlay.setBackgroundColor(selectedColor);
                        // A solid colour has no image of its own, so the layout is drawn into a
                        // bitmap by getbitmap and stored like a picture background. The snapshot
                        // also includes whatever the layout's children draw at that moment.
                        SharedPrefApi.setDialpadPhoto(comman.encodeTobase64(getbitmap(DialerActivity.mainlay)));
                        finish();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Same dialog as colorPickerforbg, but ok passes the colour to setcolorbutton before closing.
     */
    public void colorPickerforbutton() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        setcolorbutton(selectedColor);
                        finish();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Same dialog again, with ok passing the colour to settextcolor before closing.
     */
    public void colorPickerfortext() {
        ColorPickerDialogBuilder
                .with(this)
                .setTitle("Choose color")
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        settextcolor(selectedColor);
                        finish();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * Saves the colour first, then rebuilds the keypad shape from the saved fill flag, filled or
     * outline, and tints it with the colour. The result matches what the fill switch would draw.
     * The flag is written back with the value just read, so it does not change.
     */
    public void setcolorbutton(int colorbutton) {
        SharedPrefApi.setButtoncolor(colorbutton);
        Drawable wrappedDrawable;

        if (SharedPrefApi.getfillbutton()){
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.ic_roundfill);
            wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, colorbutton);
            SharedPrefApi.setfillbutton(true);

        }else{
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.ic_round);
            wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, colorbutton);
            SharedPrefApi.setfillbutton(false);

        }

        DialerActivity.one.setBackground(wrappedDrawable);
        DialerActivity.two.setBackground(wrappedDrawable);
        DialerActivity.three.setBackground(wrappedDrawable);
        DialerActivity.four.setBackground(wrappedDrawable);
        DialerActivity.five.setBackground(wrappedDrawable);
        DialerActivity.six.setBackground(wrappedDrawable);
        DialerActivity.seven.setBackground(wrappedDrawable);
        DialerActivity.eight.setBackground(wrappedDrawable);
        DialerActivity.nine.setBackground(wrappedDrawable);
        DialerActivity.star.setBackground(wrappedDrawable);
        DialerActivity.zero.setBackground(wrappedDrawable);
        DialerActivity.hash.setBackground(wrappedDrawable);

    }

    /**
     * Renders v at its current laid-out size into a new ARGB_8888 bitmap, which takes 4 bytes per
     * pixel. For example, a 1080x1920 layout gives a bitmap of 1080*1920*4 = 8,294,400 bytes.
     * Returns null only when both width and height are 0, as for a view that has not been laid
     * out.
     */
    public Bitmap getbitmap(View v) {

        if (v.getWidth() == 0 && v.getHeight() == 0)
            return null;

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;
    }

    /**
     * Colours the twelve key labels and the number field, then saves the colour value itself,
     * unlike setfont, which saves a position.
     */
    public void settextcolor(int color) {
        DialerActivity.txtone.setTextColor(color);
        DialerActivity.txttwo.setTextColor(color);
        DialerActivity.txtthree.setTextColor(color);
        DialerActivity.txtfour.setTextColor(color);
        DialerActivity.txtfive.setTextColor(color);
        DialerActivity.txtsix.setTextColor(color);
        DialerActivity.txtseven.setTextColor(color);
        DialerActivity.txteight.setTextColor(color);
        DialerActivity.txtnine.setTextColor(color);
        DialerActivity.txtstar.setTextColor(color);
        DialerActivity.txtzero.setTextColor(color);
        DialerActivity.txthash.setTextColor(color);
        DialerActivity.editnum.setTextColor(color);
        SharedPrefApi.settextcolor(color);

    }

    /**
     * Instance shortcut that runs the static reader with this activity as the Context.
     */
    public void readcontacts() {
        readcontacts(this);
    }

    /**
     * Queries the phone-number rows of the contacts provider, ordered by the primary sort key, so
     * a contact with several numbers gives one entry per number. Rows with an empty number are
     * skipped. The list that is built replaces Constant.contact_array and is then saved through
     * SharedPrefApi.
     */
    public static void readcontacts(Context context) {

        Uri uriContact = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uriContact, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID},null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

        // The list is rebuilt on each call, so reading again does not add every contact twice.
        Constant.contact_array.clear();
        if (cursor.moveToFirst()) {
            do {
                // Column indexes follow the projection array: 0 is the name, 1 the photo URI, 2
                // the number and 3 the photo id. Any change to the projection must keep these
                // reads in step.
                String phonename = cursor.getString(0);
                String number = cursor.getString(2);
                String contacturi = cursor.getString(1);
                long photoid = cursor.getLong(3);

                Contact contact = new Contact();
                contact.setName(phonename);
                contact.setNumber(number);

                contact.setImageUri(contacturi);
                contact.setphotoid(photoid);
                // Every entry read here starts as a non-favourite.
                contact.setfav(false);
                if (!number.isEmpty()){
                    Constant.contact_array.add(contact);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The whole filtered list is saved only after the cursor has been walked and closed.
        SharedPrefApi.save_User_To_Shared_Prefs(context, Constant.contact_array);

    }

}
