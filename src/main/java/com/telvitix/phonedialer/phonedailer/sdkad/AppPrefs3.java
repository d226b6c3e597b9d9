/*
 * Wraps one private SharedPreferences file with a getter and setter for each stored setting. Each
 * public String field holds the key for its setting. Each getter reads that key with an
 * empty-string default, so a setting that was never written comes back as an empty string, not
 * null. Each setter writes through the single Editor made in the constructor and then calls
 * commit(), which writes synchronously and returns only after the disk write.
 */
package com.telvitix.phonedialer.phonedailer.sdkad;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs3 {

    /**
     * This is the file name for getSharedPreferences. The file is opened in the constructor, so
     * changing this public field afterwards has no effect on an existing instance.
     */
    public String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    /**
     * One Editor serves every setter. Because each put is followed at once by commit(), no pending
     * edits carry over from one call to the next.
     */
    public SharedPreferences.Editor prefEditor;

    /**
     * The key fields are public and mutable. A getter and its setter agree only while both see the
     * same key value, so changing a key after data was written leaves the old entry unreachable
     * through this class.
     */
    public String onoffAd="password";
    public String Am_app_id="Am_app_id";
    public String Am_inter="Am_inter";
    public String Am_native="Am_native";
    public String Am_Banner="Am_Banner";

    public String Fb_inter="Fb_inter";
    public String Fb_Banner="Fb_Banner";
    public String Fb_Native="Fb_Native";
    public String Fb_Reward_Video="Fb_Reward_Video";
    public String Fb_App_id="Fb_App_id";
    public String Ad_Priority="Ad_Priority";

    public String StartAppId="StartAppId";

    /**
     * Opens the preferences and creates the editor once; every other method depends on both. The
     * context itself is not stored.
     */
    public AppPrefs3(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }



    public String getonoff() {
        return appSharedPref.getString(onoffAd, "");
    }

    public void setonoff(String name) {
        // commit() returns a success flag that is dropped here, so a setter gives no sign that a
        // write failed.
        prefEditor.putString(onoffAd, name).commit();
    }

    public String getAm_app_id() {
        return appSharedPref.getString(Am_app_id, "");
    }

    public void setAm_app_id(String name) {
        prefEditor.putString(Am_app_id, name).commit();
    }

    public String getAm_inter() {
        return appSharedPref.getString(Am_inter, "");
    }

    public void setAm_inter(String name) {
        prefEditor.putString(Am_inter, name).commit();
    }


    public String getAm_native() {
        return appSharedPref.getString(Am_native, "");
    }

    public void setAm_native(String name) {
        prefEditor.putString(Am_native, name).commit();
    }


    public String getAm_Banner() {
        return appSharedPref.getString(Am_Banner, "");
    }

    public void setAm_Banner(String name) {
        prefEditor.putString(Am_Banner, name).commit();
    }


    public String getFb_inter() {
        return appSharedPref.getString(Fb_inter, "");
    }

    public void setFb_inter(String name) {
        prefEditor.putString(Fb_inter, name).commit();
    }


    public String getFb_Banner() {
        return appSharedPref.getString(Fb_Banner, "");
    }

    public void setFb_Banner(String name) {
        prefEditor.putString(Fb_Banner, name).commit();
    }


    public String getFb_Native() {
        return appSharedPref.getString(Fb_Native, "");
    }

    public void setFb_Native(String name) {
        prefEditor.putString(Fb_Native, name).commit();
    }

    public String getFb_Reward_Video() {
        return appSharedPref.getString(Fb_Reward_Video, "");
    }

    public void setFb_Reward_Video(String name) {
        prefEditor.putString(Fb_Reward_Video, name).commit();
    }

    public String getFb_App_id() {
        return appSharedPref.getString(Fb_App_id, "");
    }

    public void setFb_App_id(String name) {
        prefEditor.putString(Fb_App_id, name).commit();
    }

    public String getAd_Priority() {
        return appSharedPref.getString(Ad_Priority, "");
    }

    /**
     * Any string is stored as given; nothing checks that the value is a recognised priority.
     */
    public void setAd_Priority(String name) {
        prefEditor.putString(Ad_Priority, name).commit();
    }


    public String getStartAppId() {
        return appSharedPref.getString(StartAppId, "");
    }

    public void setStartAppId(String name) {
        prefEditor.putString(StartAppId, name).commit();
    }
}
