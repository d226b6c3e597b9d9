/*
 * Full-screen grid of listed apps, reached from the exit screen. onCreate calls
 * AllIntertitial.loadAds and then showAds, then fills a three-column grid from
 * AppController.appList through SkipAppDataAdapter. With an empty list it goes straight back to
 * ExitActivity. Back also returns to ExitActivity and finishes this screen.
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

public class MoreadActivity extends Activity {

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

        // The message is made visible just before finish(), so it shows at most briefly before the
        // redirect.
        if (AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);

            // ExitActivity finished itself when it opened this screen, so a new instance is
            // started here, with a new countdown and new ad calls.
            Intent start = new Intent(getApplicationContext(), ExitActivity.class);
            startActivity(start);
            finish();
        } else {
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        }


    }


    @Override
    public void onBackPressed() {
        // finish() keeps this screen out of the back stack, so back navigation from ExitActivity
        // does not return here.
        Intent start = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(start);
        finish();

    }


}
