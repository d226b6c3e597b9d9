/*
 * Static wrapper over one private SharedPreferences file: init must run before any getter or
 * setter, since prefs is null until then, and AppController.onCreate does that. Each setter writes
 * one key with apply(), which updates the in-memory values at once and writes the file in the
 * background, so a get right after a set sees the new value.
 */
package com.telvitix.phonedialer.phonedailer.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The dialer's saved look and contact list, in one SharedPreferences file that AppController opens
 * at start. The defaults give the plain pad: no photo, opaque, outline keys, dark text, no font.
 */
public class SharedPrefApi {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("dialer_theme", Context.MODE_PRIVATE);
    }

    public static String getDialpadPhoto() {
        // Null means no photo; DialerActivity then keeps the layout's own background.
        return prefs.getString("dialpad_photo", null);
    }

    public static void setDialpadPhoto(String photo) {
        prefs.edit().putString("dialpad_photo", photo).apply();
    }

    public static float getseekbar() {
        return prefs.getFloat("seekbar", 1f);
    }

    public static void setseekbar(float alpha) {
        prefs.edit().putFloat("seekbar", alpha).apply();
    }

    public static boolean getfillbutton() {
        // false selects the outline key drawable in DialerActivity, true the filled one.
        return prefs.getBoolean("fillbutton", false);
    }

    public static void setfillbutton(boolean fill) {
        prefs.edit().putBoolean("fillbutton", fill).apply();
    }

    public static int getButtoncolor() {
        // Tint applied to whichever key drawable is chosen.
        return prefs.getInt("buttoncolor", Color.GRAY);
    }

    public static void setButtoncolor(int color) {
        prefs.edit().putInt("buttoncolor", color).apply();
    }

    public static int gettextcolor() {
        return prefs.getInt("textcolor", Color.BLACK);
    }

    public static void settextcolor(int color) {
        prefs.edit().putInt("textcolor", color).apply();
    }

    /** Index into the assets/fonts listing; -1 keeps the system font. */
    public static int gettextposition() {
        return prefs.getInt("textposition", -1);
    }

    public static void settextposition(int pos) {
        prefs.edit().putInt("textposition", pos).apply();
    }

    public static void save_User_To_Shared_Prefs(Context context, ArrayList<Contact> contacts) {
        // Serializes the whole list as one JSON string, replacing the previous value, so each save
        // must pass the full list, not only the changed entries.
        prefs.edit().putString("contacts", new Gson().toJson(contacts)).apply();
    }
}
