/* Stand-in for the Facebook Audience Network SDK: shows no real ads (see README). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Callbacks come later on the main thread; an empty placement id fails to load. */
public class InterstitialAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError());
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Fires displayed, impression and dismissed at once; the real SDK shows the ad and reports
     * dismissal only when the user closes it.
     */
    public void show() {
        handler.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public class LoadAdConfig {
        public LoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadAdConfig withCacheFlags(CacheFlag flag) {
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
