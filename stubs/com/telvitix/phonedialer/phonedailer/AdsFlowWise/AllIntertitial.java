// Stand-in for the ad network, which is not rebuilt here: no interstitial ad ever loads, so the screens
// go on as they do when none is available.
package com.telvitix.phonedialer.phonedailer.AdsFlowWise;

import android.app.Activity;

public class AllIntertitial {

    public static void loadAds(Activity activity) {
    }

    public static void showAds(Activity activity) {
    }
}
