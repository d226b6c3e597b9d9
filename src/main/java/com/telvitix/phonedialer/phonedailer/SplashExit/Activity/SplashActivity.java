/*
 * Splash screen whose only view is a TextView with the app name, so no layout file is needed. A
 * worker thread opens the URL, reads it as UTF-8 and parses it with Gson. The result is handed
 * back through runOnUiThread, so AppController.appList is only written on the UI thread, where the
 * screens that read it also run.
 */
package com.telvitix.phonedialer.phonedailer.SplashExit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvitix.phonedialer.R;
import com.telvitix.phonedialer.phonedailer.sdkad.AppController;
import com.telvitix.phonedialer.phonedailer.sdkad.AppData;
import com.telvitix.phonedialer.phonedailer.sdkad.SkipActivity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

/**
 * The start: loads the promoted apps off the main thread into AppController.appList, then opens
 * SkipActivity; on any failure the list stays empty and SkipActivity goes on to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        setContentView(title);
        final String url = getString(R.string.app_list_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when opening, reading or parsing throws; the catch takes every
                // Exception, so a bad URL, no network and malformed JSON all end the same way.
                ArrayList<AppData> apps = null;
                try (Reader in = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                    apps = new Gson().fromJson(in, new TypeToken<ArrayList<AppData>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final locals, and apps is reassigned inside the try.
                final ArrayList<AppData> loaded = apps;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first drops entries from an earlier launch in the same process,
                        // so a failed load leaves the list empty rather than stale;
                        // PromotionFlowTest seeds one entry to check this.
                        AppController.appList.clear();
                        if (loaded != null) {
                            AppController.appList.addAll(loaded);
                        }
                        startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                        // Finishing keeps the splash out of the back stack.
                        finish();
                    }
                });
            }
        }).start();
    }
}
