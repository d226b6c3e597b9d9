/*
 * Builds each cell in code as a square ImageView, loads the asset at that position as a Drawable
 * on every bind, and reports taps through FrameClick. The asset path list is held by reference, so
 * changes to it show only after a notify call.
 */
package com.telvitix.phonedialer.phonedailer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.phonedailer.Util.FrameClick;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Horizontal row of the bundled backgrounds (asset paths such as "bg/x.png"). A tap reports the
 * position to the FrameClick.
 */
public class BGAdapter extends RecyclerView.Adapter<BGAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> imagelist;
    private FrameClick frameClick;

    public BGAdapter(Context context, ArrayList<String> imagelist, FrameClick frameClick) {
        this.mContext = context;
        this.imagelist = imagelist;
        this.frameClick = frameClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        // 88 dp converted to pixels; at density 2.0, for example, the cell is 176 px square.
        int size = (int) (88 * mContext.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new MyViewHolder(image);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The asset is opened and decoded on the UI thread on each bind and closed by the try; if
        // opening fails, a recycled view keeps showing its previous image.
        try (InputStream in = mContext.getAssets().open(imagelist.get(position))) {
            holder.image.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time rather than the bound position, so the
                // report follows items that moved; it is NO_POSITION (-1) while the holder is
                // being removed.
                frameClick.onimageclick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View view) {
            super(view);
            image = (ImageView) view;
        }
    }
}
