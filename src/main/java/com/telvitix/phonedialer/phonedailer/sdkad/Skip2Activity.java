/*
 * Shows the same app grid as MoreadActivity, with the activity2_skip layout and
 * SkipAppDataAdapter, but every exit leads to MainActivity. An empty AppController.appList sends
 * the user there at once, and back starts it and finishes this screen. The ad calls, loadAds and
 * then showAds, always run first, even when the screen leaves right away.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.AdsFlowWise.AllIntertitial;
import com.telvitix.phonedialer.phonedailer.SplashExit.Activity.MainActivity;

public class Skip2Activity extends Activity {

    private TextView txt_no_internet;

    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2_skip);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        recycler_view = findViewById(R.id.recycler_view);
        txt_no_internet = findViewById(R.id.txt_no_internet);

        // The redirect happens inside onCreate after the ad calls, so they have already run by the
        // time the screen closes.
        if (AppController.appList.isEmpty()){
            txt_no_internet.setVisibility(View.VISIBLE);

            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }else {
            // The adapter keeps AppController.appList itself, so the grid shows the list's
            // contents as they are at each bind.
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        }


    }



    @Override
    public void onBackPressed() {
        // Calling finish() after starting MainActivity removes this grid from the back stack.
        Intent start = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(start);
        finish();

    }




}
