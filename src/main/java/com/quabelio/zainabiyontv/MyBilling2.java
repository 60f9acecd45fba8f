/*
 * Wraps a BillingProcessor for one product id; onCreate creates it and must run before the other
 * three methods, which use it. Purchase answers arrive through the two callbacks below.
 */
package com.quabelio.zainabiyontv;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.vending.billing.BillingProcessor;
import com.quabelio.util.Constant;

/** The donation of 2 (MyBilling4, MyBilling6: of 4, 6); a donation removes the ads. */
public class MyBilling2 implements BillingProcessor.IBillingHandler {

    private final Activity activity;
    private final String productId;
    private BillingProcessor billingProcessor;

    public MyBilling2(Activity activity) {
        this(activity, "donate_2");
    }

    protected MyBilling2(Activity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    public void onCreate() {
        billingProcessor = new BillingProcessor(this);
    }

    public void purchaseRemoveAds() {
        billingProcessor.purchase(activity, productId);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        billingProcessor.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        billingProcessor.release();
    }

    @Override
    public void onProductPurchased(String productId) {
        Constant.isAdsDisabled = true;
    }

    @Override
    public void onBillingError(int errorCode) {
        // Every error code, a user cancel included, gives this same toast; the tests see it as
        // "The donation was not made".
        Toast.makeText(activity, R.string.donation_failed, Toast.LENGTH_SHORT).show();
    }
}
