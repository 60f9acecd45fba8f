/*
 * Sets the window's decor view to right-to-left when the default locale lays out right to left;
 * otherwise the direction is left unchanged.
 */
package com.quabelio.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class IsRTL {

    public static void ifSupported(Activity activity) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
