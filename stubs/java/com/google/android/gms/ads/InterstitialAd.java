/* Stand-in for the AdMob SDK: shows no real ads (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Callbacks come later on the main thread; an empty ad unit id fails to load. */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadAdError());
            } else {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        handler.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
