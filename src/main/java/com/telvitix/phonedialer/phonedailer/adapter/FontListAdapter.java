/*
 * GridView adapter that shows "123" in each font, creating the Typeface from the asset path at
 * that position every time a cell is bound. Recycled TextViews are reused and fully restyled, so
 * no earlier font stays behind.
 */
package com.telvitix.phonedialer.phonedailer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * GridView cells that show a sample text in each font of assets/fonts.
 */
public class FontListAdapter extends BaseAdapter {

    private ArrayList<String> fontList;
    private Context mContext;

    public FontListAdapter(ArrayList<String> fontList, Context context) {
        this.fontList = fontList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return fontList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the asset path, the same string getView loads.
        return fontList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView == null ? new TextView(mContext) : (TextView) convertView;
        text.setText("123");
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        // Each entry is used as the asset path exactly as stored, with no folder prefix added
        // here.
        text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), fontList.get(position)));
        return text;
    }
}
