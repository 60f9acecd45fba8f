/*
 * Robolectric tests of earning points from ads on AdActivity: tap opens a screen with seeded
 * points, lets 5 s of looper time end the wait, then clicks one ad button. A rewarded video is
 * expected to add 6 and an interstitial 4 with either ad library.
 */
package com.quabelio.zainabiyontv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quabelio.util.Constant;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PointsTest extends AppTestBase {

    static AdActivity tap(int savedPoints, int button) throws InterruptedException {
        AdActivity activity = open(savedPoints);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(activity, button);
        return activity;
    }

    @Test
    public void rewardedVideoAddsSixAndTheServerKeepsThem() throws Exception {
        // With user 1 signed in, the test expects the server's total, 0, to replace the 10 saved
        // locally.
        MyApplication.getInstance().saveLogin("1", "Zainab");
        AdActivity activity = open(10);
        assertTrue(until(() -> text(activity, R.id.txt_point).equals("0 Points"))); // the server's total
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(activity, R.id.btn_view_ad);
        assertEquals("6 Points", text(activity, R.id.txt_point));
        assertEquals(6, activity.getSharedPreferences("Points", Context.MODE_PRIVATE).getInt("txt_points", 0));
        assertTrue(ShadowToast.showedToast("You now have 6 Points"));
        assertTrue(ShadowToast.showedToast("Thanks a lot!"));
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Waits the full 2 s so the points update reaches the server; the reopened screen then
        // shows 6 although 10 is saved.
        until(() -> false); // the sync reaches the server
        AdActivity reopened = open(10);
        assertTrue(until(() -> text(reopened, R.id.txt_point).equals("6 Points")));
    }

    @Test
    public void interstitialAddsFour() throws Exception {
        AdActivity activity = tap(10, R.id.btn_view_ad2);
        // 10 saved plus 4 for the interstitial gives 14.
        assertEquals("14 Points", text(activity, R.id.txt_point));
        assertTrue(ShadowToast.showedToast("You now have 14 Points"));
    }

    @Test
    public void serverRefusesPointsOfAnUnknownUser() throws Exception {
        tap(0, R.id.btn_view_ad2);
        // This test saves no login, and the expected reply is the server's "User not found".
        assertTrue(until(() -> ShadowToast.showedToast("User not found")));
    }

    @Test
    public void facebookAdsGiveTheSamePoints() throws Exception {
        // AdMob off and isReward on move the video to the Facebook library: 0 + 6 = 6; then the
        // interstitial gives 0 + 4 = 4.
        Constant.isAdMobReward = false;
        Constant.isReward = true;
        assertEquals("6 Points", text(tap(0, R.id.btn_view_ad), R.id.txt_point));
        Constant.isAdMobInterstitialReward = false;
        assertEquals("4 Points", text(tap(0, R.id.btn_view_ad2), R.id.txt_point));
    }

    @Test
    public void adsThatCannotShowSaySo() throws Exception {
        String notLoaded = "The ad could not be loaded, try again later";
        // An empty AdMob id cannot load; the test expects the not-loaded toast and isReward
        // switched on.
        Constant.rewardId = "";
        AdActivity activity = tap(3, R.id.btn_view_ad);
        assertTrue(Constant.isReward);
        assertEquals(notLoaded, ShadowToast.getTextOfLatestToast());
        // With AdMob off, isReward on and the id still empty, the other path fails the same way.
        Constant.isAdMobReward = false;
        tap(3, R.id.btn_view_ad);
        assertEquals(notLoaded, ShadowToast.getTextOfLatestToast());
        Constant.rewardId = "ca-app-pub-rewarded";
        // A valid id with both video switches off leaves no video source.
        Constant.isReward = false;
        tap(3, R.id.btn_view_ad);
        assertEquals("No video ad is available", ShadowToast.getTextOfLatestToast());

        Constant.interstitialRewardId = "";
        click(activity, R.id.btn_view_ad2);
        assertEquals(notLoaded, ShadowToast.getTextOfLatestToast());
        Constant.isInterstitialReward = false;
        // Drops earlier toasts, so the latest one must come from this click.
        ShadowToast.reset();
        click(activity, R.id.btn_view_ad2);
        assertEquals(notLoaded, ShadowToast.getTextOfLatestToast());
        // No ad was shown, so the 3 saved points stand.
        assertEquals("3 Points", text(activity, R.id.txt_point));
    }
}
