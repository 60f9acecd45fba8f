/*
 * Same donation flow as MyBilling2, for product id "donate_6".
 */
package com.quabelio.zainabiyontv;

import android.app.Activity;

public class MyBilling6 extends MyBilling2 {

    public MyBilling6(Activity activity) {
        super(activity, "donate_6");
    }
}
