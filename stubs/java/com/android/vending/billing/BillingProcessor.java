/* Stand-in for Play Store billing (see README): it answers unpaid unless a test's own payForTest(true) makes it pay. */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId);

        void onBillingError(int errorCode);
    }

    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static boolean pays;
    private final IBillingHandler handler;

    public BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    public static void payForTest(boolean pay) {
        pays = pay;
    }

    /**
     * Opens no purchase screen, unlike Play billing; posts a paid or canceled answer, per
     * payForTest, to the main looper.
     */
    public void purchase(Activity activity, String productId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pays) {
                handler.onProductPurchased(productId);
            } else {
                handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
