/*
 * Robolectric tests of AdActivity driven through AppTestBase helpers: open seeds saved points,
 * click drains the main looper, and idleFor moves the paused looper clock. Results are read from
 * views, ShadowToast and started intents; BillingProcessor.payForTest picks the billing answer,
 * and the sign-in test makes real HTTP round trips to the server AppTestBase launches.
 */
package com.quabelio.zainabiyontv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.android.vending.billing.BillingProcessor;
import com.google.android.gms.ads.AdView;
import com.quabelio.util.Constant;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AdActivityTest extends AppTestBase {

    @Test
    public void opensWithSavedPointsTimerAndBanner() {
        // 499 points keeps the certificate button off; open(500) below turns it on, so 500 is the
        // expected threshold.
        AdActivity activity = open(499);
        assertEquals("Donate", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("499 Points", text(activity, R.id.txt_point));
        assertFalse(activity.findViewById(R.id.btn_certificate).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_view_ad).isEnabled());
        assertTrue(text(activity, R.id.timer).startsWith("Wait"));

        // Advances the looper clock 5 s without real waiting, enough for the screen's countdown to
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.findViewById(R.id.btn_view_ad).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.timer).getVisibility());
        assertTrue(ShadowToast.showedToast("Now you can watch the video ad"));
        // Ads are on after AppTestBase's reset, so a banner AdView is expected as the layout's
        // first child.
        View banner = ((LinearLayout) activity.findViewById(R.id.adView)).getChildAt(0);
        assertTrue(banner instanceof AdView);

        assertTrue(open(500).findViewById(R.id.btn_certificate).isEnabled());
    }

    @Test
    public void patreonAndMerchOpenTheirPages() {
        AdActivity activity = open(0);
        click(activity, R.id.btn_patreon);
        // Each poll comes right after its click, so it returns that click's intent.
        Intent patreon = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, patreon.getAction());
        assertEquals("https://www.patreon.com/examplecreator/", patreon.getDataString());
        click(activity, R.id.btn_merch);
        assertEquals("https://merch-store.example/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void toolbarBackClosesTheScreen() {
        AdActivity activity = open(0);
        // Simulates a tap on the toolbar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidDonationKeepsAdsAndPaidOneRemovesThem() {
        AdActivity activity = open(0);
        // With payForTest(false) from the reset, BillingProcessor posts a billing error, which
        // click's idle has already run.
        click(activity, R.id.btn_donate_2);
        assertTrue(ShadowToast.showedToast("The donation was not made"));
        assertFalse(Constant.isAdsDisabled);

        BillingProcessor.payForTest(true);
        click(activity, R.id.btn_donate_6);
        assertTrue(Constant.isAdsDisabled);
        // A screen opened after the purchase gets no banner, since isAdsDisabled is now true.
        assertEquals(0, ((LinearLayout) open(0).findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void activityResultThanksOnlyWhileAdsAreOn() {
        AdActivity activity = open(0);
        // Called directly; the final count of 1 shows that only the first call, made while ads
        // were on, toasts.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("Thanks a lot!", ShadowToast.getTextOfLatestToast());
        Constant.isAdsDisabled = true;
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void offlineOnlineButtonsSayNoConnection() {
        AdActivity activity = open(500);
        // A null active network makes NetworkUtils.isConnected return false; each of the three
        // clicks then toasts and none starts a screen.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.id.btn_view_ad);
        click(activity, R.id.btn_view_ad2);
        click(activity, R.id.btn_certificate);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Does not idle the looper, so callers wait for server replies with until.
     */
    static void signIn(SignInActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
    }

    @Test
    public void certificateAsksForSignInThenOpens() throws Exception {
        AdActivity activity = open(500);
        click(activity, R.id.btn_certificate);
        assertEquals("Please sign in first to Get certificate", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isOtherScreen", false));

        // Builds the sign-in screen from the intent AdActivity sent, so isOtherScreen is true and
        // success only finishes it.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        // An empty password is refused before any request is sent.
        signIn(signIn, "zainab@example.com", "");
        assertEquals("Please fill in the email and the password", ShadowToast.getTextOfLatestToast());
        signIn(signIn, "zainab@example.com", "wrong");
        // Wrong password: the reply is asynchronous, so until waits for its toast.
        assertTrue(until(() -> ShadowToast.showedToast("Wrong email or password")));
        assertFalse(MyApplication.getInstance().getIsLogin());
        signIn(signIn, "zainab@example.com", "zainab123");
        // Matching credentials: the reply saves the login and finishes the sign-in screen.
        assertTrue(until(signIn::isFinishing));
        assertTrue(MyApplication.getInstance().getIsLogin());

        click(activity, R.id.btn_certificate);
        Intent certificate = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), certificate.getComponent().getClassName());
        CertificateActivity screen = Robolectric.buildActivity(CertificateActivity.class, certificate).setup().get();
        // The name comes from the server's sign-in reply, the 500 from the points open saved.
        assertEquals("This certifies that Zainab supported us with 500 points", text(screen, R.id.txt_certificate));
    }
}
