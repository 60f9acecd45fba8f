/*
 * Runs a donation and reward screen. The user earns points by watching a rewarded ad (6 points) or
 * a reward interstitial (4 points), buys one of three in-app donations through the MyBilling2,
 * MyBilling4 and MyBilling6 helpers, or opens external pages in a browser. Points are read from
 * the "Points" preferences under "txt_points", then overwritten by the value getUserPoint fetches
 * from the server. After each reward, validation runs and, on success, putUpdatePoints posts the
 * new total. The rewarded-ad button stays disabled until a five-second countdown finishes. Each
 * reward ends by restarting the activity from its own intent, so onCreate reloads points and
 * rebuilds the timer.
 */
package com.quabelio.zainabiyontv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quabelio.util.API;
import com.quabelio.util.BannerAds;
import com.quabelio.util.Constant;
import com.quabelio.util.IsRTL;
import com.quabelio.util.NetworkUtils;
import com.quabelio.util.RvOnClickListener;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Saripaar validation listener so that validator.validate(), called after each
 * reward, leads to either the point upload or a failure toast.
 */
public class AdActivity extends AppCompatActivity implements Validator.ValidationListener {

    /**
     * Log tag shared by the rewarded-ad load and show callbacks.
     */
    String Tag = "RewardedAdLog";
    ProgressDialog pDialog;
    RewardedAd rewardedAd;
    /**
     * Running point total shared by every reward path, the server fetch and the upload; loadData
     * seeds it from preferences and getUserPoint replaces it with the server value.
     */
    int points = 0;
    Button btnReward;
    Button btnReward2;
    Button btnDonate2;
    Button btnDonate4;
    Button btnDonate6;
    Button btnPatreon;
    Button btnMerch;
    Button btnCertificate;
    private TextView coinCountText;
    SharedPreferences sharedpreferences;
    MyApplication myApplication;
    InterstitialAd interstitial;
    LinearLayout mAdViewLayout;
    LinearLayout linearLayout;
    /**
     * Countdown length in seconds; createTimer multiplies it by 1000, so the reward button unlocks
     * after 5000 ms.
     */
    private static final long COUNTER_TIME = 5;
    TextView textDonate;
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds left, rounded up, written by the timer tick.
     */
    private long timeRemaining;
    private RvOnClickListener clickListener;
    @NotEmpty
    TextView txtPoints;
    private ArrayList<String> listOfStuff;
    /**
     * Handle to the running MyAsyncTask, kept so resumeDoingStuff can read its result.
     */
    private AsyncTask<Void, Void, ArrayList<String>> bgLoader;
    private Validator validator;
    String userName, userNumber, userEmail, userCountry;
    String strPoints;

    /**
     * Each helper is built at field initialisation with this activity and receives the activity's
     * onCreate, onActivityResult and onDestroy in turn; the three donate buttons each call one
     * helper's purchase method.
     */
    MyBilling2 billing2 = new MyBilling2(this);
    MyBilling4 billing4 = new MyBilling4(this);
    MyBilling6 billing6 = new MyBilling6(this);


    /**
     * Wraps the base context with ViewPump so view inflation goes through its interceptors for
     * this screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admob);

        IsRTL.ifSupported(AdActivity.this);

        myApplication = MyApplication.getInstance();

        mAdViewLayout = findViewById(R.id.adView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.donate));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Billing helpers are set up before their buttons are wired, so a tap can start a
        // purchase.
        billing2.onCreate();
        billing4.onCreate();
        billing6.onCreate();

        // Starts the Mobile Ads SDK; the completion listener ignores the status, and ad loading
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.initialize(this);

        pDialog = new ProgressDialog(this);
        new AdRequest.Builder().build();

        txtPoints = findViewById(R.id.txt_point);
        btnReward = findViewById(R.id.btn_view_ad);
        btnReward2 = findViewById(R.id.btn_view_ad2);
        btnDonate2 = findViewById(R.id.btn_donate_2);
        btnDonate4 = findViewById(R.id.btn_donate_4);
        btnDonate6 = findViewById(R.id.btn_donate_6);
        btnPatreon = findViewById(R.id.btn_patreon);
        btnMerch = findViewById(R.id.btn_merch);
        btnCertificate = findViewById(R.id.btn_certificate);
        // The certificate button starts disabled; completePoints enables it only when the stored
        // total reaches the threshold.
        btnCertificate.setEnabled(false);

        // Starts loading the rewarded ad now so it may be ready when the countdown ends and showAd
        // checks isLoaded.
        loadAd();

        // loadData must run before completePoints, which reads the points field that loadData
        // fills from preferences.
        loadData();
        completePoints();

        // Also needed before any tap, since onDestroy cancels countDownTimer and the timer's
        // onFinish is what enables the reward button.
        createTimer(COUNTER_TIME);

        // Kept disabled until the countdown's onFinish enables it.
        btnReward.setEnabled(false);

        // Shows the rewarded ad and, alongside it, the short blocking progress dialog from
        // MyAsyncTask; without a connection only a toast appears.
        btnReward.setOnClickListener(view -> {
            if (NetworkUtils.isConnected(AdActivity.this)) {
                showAd();
                progress();
            } else {
                showToast(getString(R.string.conne_msg1));
            }
        });

        // Second reward path: loads and shows an interstitial that is worth 4 points when closed.
        btnReward2.setOnClickListener(view -> {
            if (NetworkUtils.isConnected(AdActivity.this)) {
                showInterstitialReward();
                progress();
            } else {
                showToast(getString(R.string.conne_msg1));
            }
        });
        btnDonate2.setOnClickListener(view -> billing2.purchaseRemoveAds());
        btnDonate4.setOnClickListener(view -> billing4.purchaseRemoveAds());
        btnDonate6.setOnClickListener(view -> billing6.purchaseRemoveAds());
        // The Patreon and merch buttons hand a fixed web address to whatever app handles
        // ACTION_VIEW.
        btnPatreon.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.patreon.com/examplecreator/"))));
        btnMerch.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://merch-store.example/"))));

        // Opens the certificate screen only when online and logged in; otherwise sends the user to
        // sign-in with an "isOtherScreen" flag in the intent.
        btnCertificate.setOnClickListener(view -> {
            if (NetworkUtils.isConnected(AdActivity.this)) {
                if (myApplication.getIsLogin()) {
                    Intent intent = new Intent(getApplicationContext(), CertificateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    progress();
                } else {
                    showToast(getString(R.string.login_first, getString(R.string.get_certificate)));
                    Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                    intent.putExtra("isOtherScreen", true);
                    startActivity(intent);
                }
            } else {
                showToast(getString(R.string.conne_msg1));
            }
        });
        BannerAds.ShowBannerAds(this, mAdViewLayout);

        // The validator must exist before any reward callback fires, because each one calls
        // validator.validate().
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Runs last; its async response overwrites the points read from preferences and the text
        // shown on screen.
        getUserPoint();
    }

    /**
     * Passes purchase results to all three billing helpers, then shows a thank-you toast whenever
     * Constant.isAdsDisabled is false.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        billing2.onActivityResult(requestCode, resultCode, data);
        billing4.onActivityResult(requestCode, resultCode, data);
        billing6.onActivityResult(requestCode, resultCode, data);
        if (!Constant.isAdsDisabled)
            Toast.makeText(getApplicationContext(), getString(R.string.thanks_a_lot), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the countdown so onFinish cannot touch views after the activity is gone;
     * countDownTimer is always set in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        billing2.onDestroy();
        billing4.onDestroy();
        billing6.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * Loads a fresh interstitial on each call and shows it as soon as it loads.
     * Constant.isAdMobInterstitialReward picks the Google path over the Facebook one, and both use
     * Constant.interstitialRewardId. When Constant.isInterstitialReward is off, only an error
     * toast appears.
     */
    public void showInterstitialReward() {
        if (Constant.isInterstitialReward) {
            if (Constant.isAdMobInterstitialReward) {
                InterstitialAd mInterstitial = new InterstitialAd(this);
                mInterstitial.setAdUnitId(Constant.interstitialRewardId);
                GDPRChecker.Request request = GDPRChecker.getRequest();
                AdRequest.Builder adBuilder = new AdRequest.Builder();
                // When consent is non-personalized, the request carries the "npa" = "1" extra to
                // the AdMob adapter.
                if(request == GDPRChecker.Request.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }
                AdRequest adRequest = adBuilder.build();
                mInterstitial.loadAd(adRequest);
                // The listener is attached right after loadAd; onAdLoaded shows the ad immediately
                // instead of caching it.
                mInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        Log.e("interstitial", "onAdLoaded: ");
                        super.onAdLoaded();
                        mInterstitial.show();
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the ad grants 4 points, for example 120 becomes 124; the total
                        // is saved to preferences and shown before the upload is started.
                        SharedPreferences sp = getSharedPreferences("Points", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        points = points + 4;
                        editor.putInt("txt_points", points);
                        txtPoints.setText(points + getString(R.string.points_increase));
                        editor.apply();

                        // validate() leads to onValidationSucceeded, which posts the new total;
                        // the activity is then restarted so onCreate reloads points from
                        // preferences.
                        validator.validate();
                        startActivity(getIntent());
                        finish();
                        Toast.makeText(getApplicationContext(), getString(R.string.get_points) + points + getString(R.string.points_increase), Toast.LENGTH_SHORT).show();

                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_a_lot), Toast.LENGTH_SHORT).show();

                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("interstitial", "onAdFailedToLoad: ");
                        Toast.makeText(getApplicationContext(), getString(R.string.admob_not_load), Toast.LENGTH_SHORT).show();
                        super.onAdFailedToLoad(loadAdError);
                    }
                });

            } else {
                // Facebook Audience Network fallback with the same unit id; dismissing the ad
                // gives the same 4-point award as the AdMob close handler.
                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(AdActivity.this, Constant.interstitialRewardId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Same award, save, upload and restart sequence as the AdMob close handler
                        // above.
                        SharedPreferences sp = getSharedPreferences("Points", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        points = points + 4;
                        editor.putInt("txt_points", points);
                        txtPoints.setText(points + getString(R.string.points_increase));
                        editor.apply();

                        validator.validate();
                        startActivity(getIntent());
                        finish();
                        Toast.makeText(getApplicationContext(), getString(R.string.get_points) + points + getString(R.string.points_increase), Toast.LENGTH_SHORT).show();

                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_a_lot), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("interstitial", "onAdFailedToLoad: ");
                        Toast.makeText(getApplicationContext(), getString(R.string.admob_not_load), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                // Loads with CacheFlag.ALL; the listener's onAdLoaded shows the ad once it
                // arrives.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withCacheFlags(CacheFlag.ALL).build());
            }
        } else {
            Log.e("interstitial", "NoAds: ");
            Toast.makeText(getApplicationContext(), getString(R.string.admob_not_load), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the countdown that gates the reward button, replacing any earlier timer so only one
     * runs.
     */
    private void createTimer(long seconds) {
        final String counterText = this.getString(R.string.wait) + "  ";
        final TextView textView = findViewById(R.id.timer);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Create the count down timer.
        countDownTimer = new CountDownTimer(seconds * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Display the remaining seconds to app interface with 1-second precision.
                timeRemaining = ((millisUntilFinished / 1000) + 1);
                textView.setText(counterText + timeRemaining);
            }

            @Override
            public void onFinish() {

                // rewardedAd is never null here because loadAd runs before createTimer in
                // onCreate.
                if (rewardedAd.isLoaded()) {
                    btnReward.setEnabled(true);
                    textView.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), getString(R.string.now_watch_ad), Toast.LENGTH_SHORT).show();
                } else {

                    // When the AdMob ad has not loaded, this flag lets showAd fall back to the
                    // Facebook interstitial when Constant.isAdMobReward is false; both branches
                    // unlock the button and hide the timer.
                    Constant.isReward = true;
                    btnReward.setEnabled(true);
                    textView.setVisibility(View.GONE);

                    Toast.makeText(getApplicationContext(), getString(R.string.now_watch_ad), Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    /**
     * Reached after validator.validate() in a reward callback; pushes the current total to the
     * server only when online.
     */
    @Override
    public void onValidationSucceeded() {
        if (NetworkUtils.isConnected(AdActivity.this)) {
            putUpdatePoints();

        } else {
            showToast(getString(R.string.conne_msg1));
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        Toast.makeText(getApplicationContext(), "faild to transfer points", Toast.LENGTH_SHORT).show();
    }


    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Creates and loads the rewarded ad for Constant.rewardId. The callbacks only log; showAd
     * checks isLoaded before showing.
     */
    private void loadAd() {
        rewardedAd = new RewardedAd(this, Constant.rewardId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                // Ad successfully loaded.
                Log.d(Tag, "The rewarded ad loaded.");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
                Log.d(Tag, "The rewarded ad fail to loaded.");
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * With Constant.isAdMobReward set, the preloaded rewarded ad is shown only if it has loaded.
     * Otherwise a Facebook interstitial with Constant.rewardId is loaded and shown, but only when
     * Constant.isReward is true, which the countdown sets when the AdMob ad did not load. In every
     * other case a video-ad toast appears.
     */
    private void showAd() {

        if (Constant.isAdMobReward) {
            if (rewardedAd.isLoaded()) {
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                        Log.d(Tag, "The rewarded ad open.");
                        super.onRewardedAdOpened();
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        Log.d(Tag, "The rewarded ad closed.");
                        // Disables the button after the ad closes, so another view needs the
                        // restarted activity and a new countdown.
                        btnReward.setEnabled(false);
                        Toast.makeText(getApplicationContext(), getString(R.string.thanks_a_lot), Toast.LENGTH_SHORT).show();
                        super.onRewardedAdClosed();

                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        Log.d(Tag, "User earned reward");

                        SharedPreferences sp = getSharedPreferences("Points", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        // The rewarded ad grants 6 points, for example 120 becomes 126; the total
                        // is saved before validate triggers the upload and the activity restarts.
                        points = points + 6;
                        editor.putInt("txt_points", points);
                        txtPoints.setText(points + getString(R.string.points_increase));
                        editor.apply();


                        validator.validate();
                        startActivity(getIntent());
                        finish();

                        Toast.makeText(getApplicationContext(), getString(R.string.get_points) + points + getString(R.string.points_increase), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onRewardedAdFailedToShow(com.google.android.gms.ads.AdError adError) {
                        // Ad failed to display.
                        super.onRewardedAdFailedToShow(adError);
                        Log.d(Tag, "The rewarded ad fail to loaded 2.");
                    }
                };
                rewardedAd.show(this, adCallback);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.admob_not_load), Toast.LENGTH_SHORT).show();
                Log.d(Tag, "The rewarded ad wasn't loaded yet.");
            }
        } else {

            if (Constant.isReward) {

                // Fallback reuses the rewarded unit id as a Facebook interstitial; dismissing it
                // gives the same 6 points as an AdMob reward.
                com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(AdActivity.this, Constant.rewardId);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.d(Tag, "User earned reward");

                        SharedPreferences sp = getSharedPreferences("Points", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        points = points + 6;
                        editor.putInt("txt_points", points);
                        txtPoints.setText(points + getString(R.string.points_increase));
                        editor.apply();


                        validator.validate();
                        startActivity(getIntent());
                        finish();

                        Toast.makeText(getApplicationContext(), getString(R.string.get_points) + points + getString(R.string.points_increase), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("interstitial", "onAdFailedToLoad: ");
                        Toast.makeText(getApplicationContext(), getString(R.string.admob_not_load), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withCacheFlags(CacheFlag.ALL).build());

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.video_ad), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the saved total, which defaults to 0 on first run, and shows it followed by the points
     * suffix string.
     */
    public void loadData() {
        SharedPreferences sp = getSharedPreferences("Points", Context.MODE_PRIVATE);
        points = sp.getInt("txt_points", 0);
        txtPoints.setText(points + getString(R.string.points_increase));
    }

    /**
     * Enables the certificate button at 500 or more points; below that it keeps the disabled state
     * set in onCreate.
     */
    public void completePoints() {
        if (points >= 500) {
            btnCertificate.setEnabled(true);
        }
    }

    /**
     * Shows a non-cancelable progress dialog for about 1.5 seconds, the ten 150 ms sleeps in
     * MyAsyncTask.
     */
    public void progress() {
        // Show a short progress dialog by running MyAsyncTask.
        listOfStuff = new ArrayList<String>();
        bgLoader = new MyAsyncTask(this, getString(R.string.wait)).execute();
    }

    /**
     * Called from onPostExecute, after the task has finished, so get() returns the result at once
     * instead of blocking the UI thread.
     */
    private void resumeDoingStuff() {
        try {
            listOfStuff = bgLoader.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, non-static task that uses the outer activity's getString and getDrawable to build its
     * dialog.
     */
    public class MyAsyncTask extends AsyncTask<Void, Void, ArrayList<String>> {
        private Context ctx;
        private ProgressDialog progressDialog;
        private String message;

        public MyAsyncTask(Context ctx, String message) {
            this.ctx = ctx;
            this.message = message;
        }

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setMessage(message);
            progressDialog.setTitle(getString(R.string.loading));
            // getDrawable(int) on a Context needs API 21, so the icon is set only on Lollipop and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog.setIcon(getDrawable(R.mipmap.ic_launcher_round));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Fills ten placeholder strings with a 150 ms sleep each; an interrupt only skips that one
         * sleep and the loop goes on.
         */
        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            ArrayList<String> data = new ArrayList<String>();

            int i = 0;
            while (i < 10) {
                //this is where we'd do some actual work, but for now let's emulate something taking some time:
                try {
                    data.add("TEST STRING " + i);
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i++;
            }

            return data;
        }

        @Override
        /**After completing background task
         * Dismiss the progress dialog
         */
        protected void onPostExecute(ArrayList<String> result) {
            // dismiss the dialog once the background work is done
            progressDialog.dismiss();

            //when we're done, let's send our stuff to the UI function that cares about it now:
            resumeDoingStuff();
        }

    }

    /**
     * The toolbar's home arrow behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends a "user_points" request: the default API fields plus method_name and user_id are
     * serialised to JSON, Base64-encoded into the "data" parameter and posted to Constant.API_URL.
     */
    private void getUserPoint() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        object.addProperty("method_name", "user_points");
        object.addProperty("user_id", myApplication.getLoginUserId());

        params.put("data", API.toBase64(object.toString()));

        client.post(Constant.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // before network request started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("LIVETV");
                    // Each element of the "LIVETV" array overwrites points, so the last one wins;
                    // an empty array, a parse error or a failed request leaves the local value
                    // unchanged.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            points = c.getInt("points");
                            txtPoints.setText(points + getString(R.string.points_increase));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }

    /**
     * Uploads the current total as a string with method "user_points_updates", using the same
     * Base64 "data" envelope as getUserPoint.
     */
    public void putUpdatePoints() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject object = (JsonObject) new Gson().toJsonTree(new API());
        object.addProperty("method_name", "user_points_updates");
        object.addProperty("user_id", myApplication.getLoginUserId());
        object.addProperty("points", String.valueOf(points));

        params.put("data", API.toBase64(object.toString()));

        client.post(Constant.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // before network request started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String response = new String(responseBody);
                // Defaults are set before parsing, so a response that cannot be parsed or has no
                // entries ends in the failure message with success 0.
                strMessage = "faild to transfer points";
                Constant.GET_SUCCESS_MSG = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("LIVETV");

                    // The last array element's "msg" and "success" values win.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);

                        strMessage = c.getString("msg");
                        Constant.GET_SUCCESS_MSG = c.getInt("success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shows the server's message only when it reports failure (success 0); a
                // successful update is silent.
                setResult();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                showToast("faild to transfer points");
            }
        });
    }

    /**
     * Message written by putUpdatePoints and shown by setResult.
     */
    String strMessage;

    /**
     * Reads the shared Constant.GET_SUCCESS_MSG flag that putUpdatePoints sets just before calling
     * this method.
     */
    public void setResult() {
        if (Constant.GET_SUCCESS_MSG == 0) {
            showToast(strMessage);
        }
    }
}
