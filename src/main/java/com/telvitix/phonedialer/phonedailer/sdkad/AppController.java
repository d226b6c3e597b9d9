/*
 * Application.onCreate runs before any activity in the process is created, which lets every screen
 * call SharedPrefApi without initialising it first.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.app.Application;

import com.telvitix.phonedialer.phonedailer.Util.SharedPrefApi;

import java.util.ArrayList;

/**
 * The application: holds the promoted apps that SplashActivity loads and opens SharedPrefApi.
 */
public class AppController extends Application {

    public static ArrayList<AppData> appList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefApi.init(this);
    }
}
