/*
 * Shared setup and helpers for the Robolectric tests: resetApp launches stubs/ApiServer.java in a
 * child JVM while apiUrl is null, and the static helpers open AdActivity with seeded points, click
 * then drain the main looper, read TextView text and poll for async replies.
 */
package com.quabelio.zainabiyontv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.BillingProcessor;
import com.quabelio.util.Constant;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in once, points the app at it, and puts the app's settings back before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so once set, the running server process is reused by later tests.
     */
    private static String apiUrl;

    @Before
    public void resetApp() throws Exception {
        if (apiUrl == null) {
            int port;
            // Port 0 lets the OS pick a free port; the socket is closed again so the child process
            // can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Runs the source file with the current JDK's java launcher, relative to the working
            // directory; the port is its only argument.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiServer.java", "" + port).inheritIO().start();
            // Kills the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Up to 300 connection tries 100 ms apart, about 30 s; if none succeeds, apiUrl stays
            // null, API_URL becomes null and the next test's setup launches another process.
            for (int i = 0; apiUrl == null && i < 300; i++) {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    apiUrl = "http://localhost:" + port + "/api.php";
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
        }
        // Tests change these static fields, so each is set back to its Constant.java value here.
        Constant.API_URL = apiUrl;
        Constant.isAdsDisabled = false;
        Constant.isAdMobReward = true;
        Constant.isReward = false;
        Constant.rewardId = "ca-app-pub-rewarded";
        Constant.isInterstitialReward = true;
        Constant.isAdMobInterstitialReward = true;
        Constant.interstitialRewardId = "ca-app-pub-interstitial";
        BillingProcessor.payForTest(false);
    }

    /** Runs the main looper while the server's replies come in, until the condition holds (at most 2 s). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Sleeping gives the HTTP client's background thread time to answer; idle then runs the
        // callbacks it posted. Callers pass () -> false to wait the full time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static AdActivity open(int savedPoints) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Points", Context.MODE_PRIVATE).edit().putInt("txt_points", savedPoints).commit();
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
