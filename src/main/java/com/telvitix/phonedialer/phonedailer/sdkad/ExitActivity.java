/*
 * Exit screen that shows a grid of listed apps and asks the user to confirm leaving. onCreate
 * calls AllIntertitial.loadAds and then showAds, disables the confirm button, and starts a
 * six-second countdown that shows the remaining seconds on that button before enabling it as
 * "Yes". The shared AppController.appList decides between a no-internet message and a three-column
 * grid backed by ExitAppDataAdapter. Confirming opens Thankyou, declining opens MainActivity, and
 * the moread view opens MoreadActivity.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.AdsFlowWise.AllIntertitial;
import com.telvitix.phonedialer.phonedailer.SplashExit.Activity.MainActivity;

public class ExitActivity extends Activity {

    private TextView txt_no, txt_exit;
    private RecyclerView recycler_view;
    TextView txt_no_internet;
    ImageView moread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        AllIntertitial.loadAds(this);
        AllIntertitial.showAds(this);
        recycler_view = findViewById(R.id.recycler_view);
        txt_exit = findViewById(R.id.txt_exit);
        moread = findViewById(R.id.moread);
        // The button is disabled before the timer starts so it cannot be tapped during the
        // countdown. The exit click listener set later does no check of its own and relies on
        // this.
        txt_exit.setEnabled(false);
        moread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the app grid and finishes this screen. MoreadActivity starts a fresh
                // ExitActivity when its list is empty or back is pressed, which restarts the
                // countdown.
                Intent i = new Intent(getApplicationContext(), MoreadActivity.class);
                startActivity(i);
                finish();




            }
        });



        // The exit button stays disabled until the countdown has run out
        new CountDownTimer(6000, 1000) {
            // The timer runs for 6000 ms and ticks every 1000 ms. The label uses integer division,
            // so 5999 ms remaining shows 5.
            public void onTick(long millisUntilFinished) {
                txt_exit.setText("" + millisUntilFinished / 1000);
            }

            // The button is enabled and relabelled only here, so exiting is possible only once the
            // whole six seconds have passed.
            public void onFinish() {
                txt_exit.setText("Yes");
                txt_exit.setEnabled(true);


            }
        }.start();


        txt_no = findViewById(R.id.txt_no);




        txt_no_internet = findViewById(R.id.txt_no_internet);

        // When the shared list is empty, only the message is shown and the RecyclerView gets no
        // adapter.
        if (AppController.appList.isEmpty()) {
            txt_no_internet.setVisibility(View.VISIBLE);
        } else {
            ExitAppDataAdapter adapter = new ExitAppDataAdapter(this, AppController.appList);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(adapter);
            txt_no_internet.setVisibility(View.GONE);
        }

        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Calling finish() after starting Thankyou removes this screen from the back
                // stack.
                Intent i = new Intent(getApplicationContext(), Thankyou.class);
                startActivity(i);
                finish();

            }
        });


        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // Back starts a new MainActivity instead of leaving. Unlike the No button, it does not
        // call finish(), so this screen stays in the back stack below MainActivity.
        Intent start = new Intent(this, MainActivity.class);
        startActivity(start);
    }

}
