/*
 * Home screen that routes the user onward: one button opens DialerActivity on top of this screen,
 * while the other button and Back each replace this screen with another one.
 */
package com.telvitix.phonedialer.phonedailer.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.act.DialerActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.ExitActivity;
import com.telvitix.phonedialer.phonedailer.sdkad.Skip2Activity;

/**
 * Home screen: opens the dialer or the promoted apps; Back asks whether to exit.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.dialer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialer is started without finish, so Back from the dialer returns to this
                // screen.
                startActivity(new Intent(MainActivity.this, DialerActivity.class));
            }
        });
        findViewById(R.id.moreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Skip2Activity.class));
                // Finishing here means Back from Skip2Activity cannot return to this instance;
                // PromotionFlowTest expects Skip2Activity's Back to start MainActivity afresh.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }
}
