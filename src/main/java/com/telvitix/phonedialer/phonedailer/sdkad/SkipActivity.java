/*
 * App grid with a skip control, using its own activity_skip layout. onCreate calls
 * AllIntertitial.loadAds and then showAds, then fills a three-column grid from
 * AppController.appList through SkipAppDataAdapter. When the list is empty it goes straight to
 * MainActivity instead. Tapping the skip control also opens MainActivity and finishes this screen.
 * Back calls finishAffinity, which closes this activity and the activities below it in the task
 * that share its affinity, rather than moving on.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.AdsFlowWise.AllIntertitial;
import com.telvitix.phonedialer.phonedailer.SplashExit.Activity.MainActivity;

public class SkipActivity extends Activity {

    private RecyclerView recycler_view;
    private TextView txt_no_internet;
    private RelativeLayout skip_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        recycler_view = findViewById(R.id.recycler_view);
        // The skip control is a RelativeLayout with the id txtimg.
        skip_lay = findViewById(R.id.txtimg);

        txt_no_internet = findViewById(R.id.txt_no_internet);

        // When the list is empty, only the message is shown and the grid gets no adapter.
        if (AppController.appList.isEmpty()){
            txt_no_internet.setVisibility(View.VISIBLE);

            // finish() does not return early from onCreate, so the code below still runs and
            // attaches the skip listener in this case too.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }else {
            SkipAppDataAdapter adapter = new SkipAppDataAdapter(this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        }

        skip_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SkipActivity.this is the context here, so MainActivity starts in this activity's
                // task.
                Intent start = new Intent(SkipActivity.this,MainActivity.class);
                startActivity(start);
                finish();

            }
        });
    }


    @Override
    public void onBackPressed() {

        // This is the only path in this package that leaves without opening another screen.
        finishAffinity();
    }

}
