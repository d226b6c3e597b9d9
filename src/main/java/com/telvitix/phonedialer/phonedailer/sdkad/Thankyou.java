/*
 * Shows a centred thank-you text and, two seconds later, closes this activity and every one below
 * it in the same task with finishAffinity.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Thanks the user for a moment, then closes the app.
 */
public class Thankyou extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Thank you for using this app");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        // Posting to the main looper keeps the close on the UI thread; the test advances the clock
        // three seconds to see it happen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
