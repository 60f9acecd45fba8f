/*
 * Same donation flow as MyBilling2, for product id "donate_4".
 */
package com.quabelio.zainabiyontv;

import android.app.Activity;

public class MyBilling4 extends MyBilling2 {

    public MyBilling4(Activity activity) {
        super(activity, "donate_4");
    }
}
