/*
 * Adds a banner AdView to the given layout and starts loading it, unless Constant.isAdsDisabled is
 * set, as MyBilling2 does after a purchase.
 */
package com.quabelio.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    public static void ShowBannerAds(Activity activity, LinearLayout layout) {
        if (!Constant.isAdsDisabled) {
            AdView adView = new AdView(activity);
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
