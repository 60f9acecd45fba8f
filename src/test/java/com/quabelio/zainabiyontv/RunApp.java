/*
 * Runs as a single Robolectric test with native graphics so drawing yields real pixels: builds
 * AdActivity from the launch intent, waits out the timer and pending replies, taps the listed ids,
 * then prints visible texts, toasts and started intents before rendering the window.
 */
package com.quabelio.zainabiyontv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelio.util.Constant;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/** The start (see README): opens the launcher screen, taps -Dtap's ids, prints what it shows, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        // The api.url system property, if given, replaces the default server URL.
        Constant.API_URL = System.getProperty("api.url", Constant.API_URL);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, launch).setup().get();
        // 5 s of looper time for the timer, then about 2 s of real time for network replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppTestBase.until(() -> false);
        // An absent tap property splits to one empty string, which isEmpty skips; -Dtap=a,b taps a
        // then b, each followed by the same wait.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                System.out.println("tap " + id);
                // Ids are looked up by resource entry name, e.g. btn_view_ad.
                activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                AppTestBase.until(() -> false);
            }
        }
        show(activity.getWindow().getDecorView());
        // Reads ShadowToast's private text field by reflection, so this depends on that field's
        // name in the Robolectric in use.
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + text.get(Shadow.extract(toast)));
        }
        // Each call removes the intent it returns, so the loop ends at null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started (latest first): " + started);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints each shown TextView, buttons included, as an optional resource name and its quoted
     * text, e.g. txt_point "499 Points"; view groups are walked recursively.
     */
    static void show(View view) {
        if (view instanceof TextView && view.isShown()) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
            System.out.println(id + "\"" + ((TextView) view).getText() + "\"" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
