/*
 * RecyclerView adapter that shows each AppData as a row with its name and a logo that Glide loads
 * from the logo string. Tapping a row's install button opens the store page for that app's
 * package. The adapter keeps a reference to the caller's list rather than a copy, so the item
 * count and clicks follow whatever that list holds. Changes made elsewhere still need a notify
 * call on this adapter before the rows redraw. The stored Context is used both for Glide and for
 * starting the store intents.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ExitAppDataAdapter extends RecyclerView.Adapter<ExitAppDataAdapter.MyViewHolder> {

    private ArrayList<AppData> appList;
    Context ctx;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_app_name;
        public ImageView img_logo;
        public LinearLayout main_click;
        public Button install_btn;

        public MyViewHolder(View view) {
            super(view);
            img_logo = view.findViewById(R.id.img_logo);
            txt_app_name = view.findViewById(R.id.txt_app_name);
            main_click = view.findViewById(R.id.main_click);
            install_btn = view.findViewById(R.id.installl_btn);

        }
    }


    /**
     * ctx must be able to start activities, because the install clicks call startActivity on it
     * directly.
     */
    public ExitAppDataAdapter(Context ctx , ArrayList<AppData> data) {

        this.ctx = ctx;
        this.appList = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exit_appdata_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppData appData = appList.get(position);
        holder.txt_app_name.setText(appData.getAppName());
        // Selecting the TextView starts a marquee scroll if its layout uses marquee ellipsizing;
        // without the selection, long names stay cut off.
        holder.txt_app_name.setSelected(true);
        // Glide ties the load to ctx and replaces any earlier request on a recycled ImageView, so
        // a reused row does not keep showing the previous logo.
        Glide.with(ctx).load(appData.getLogo()).into(holder.img_logo);



        holder.install_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The package name is read from the list when the button is clicked, at the index
                // captured at bind time. It is appended without encoding, so a null name becomes
                // the text "null" in the URI.
                String packageName = appList.get(position).getPackageName();

                // Falls back to the web store page when no market app is installed
                try {
                    // The market scheme is tried first. Only ActivityNotFoundException is caught,
                    // so any other failure leaves the click handler.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

                } catch (ActivityNotFoundException anfe) {

                    // If nothing can handle the web page either, this second call throws out of
                    // the click handler.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on each call.
        return appList.size();
    }
}
