// Stand-in for the ad network, which is not rebuilt here: no banner ever loads, so its place is hidden
// as it is when none is available.
package com.telvitix.phonedialer.phonedailer.AdsFlowWise;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AllBannerAds {

    public static void Small_Banner(Activity activity, FrameLayout container, ImageView placeholder) {
        Small_Banner(activity, container);
    }

    public static void Small_Banner(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
    }
}
