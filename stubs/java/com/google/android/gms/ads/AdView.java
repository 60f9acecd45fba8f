/* Stand-in for the AdMob SDK: shows no real ads (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The banner: a plain grey box that says "Ad" once loaded. */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
        setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
        post(() -> setText("Ad"));
    }
}
