/*
 * Keeps sign-in state in the "Login" SharedPreferences and exposes the running Application through
 * a static reference that onCreate sets.
 */
package com.quabelio.zainabiyontv;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences("Login", MODE_PRIVATE);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void saveLogin(String userId, String userName) {
        // apply writes to disk in the background, but the in-memory values change at once, so the
        // getters below see them right away.
        preferences.edit().putBoolean("IsLoggedIn", true).putString("user_id", userId).putString("user_name", userName).apply();
    }

    public boolean getIsLogin() {
        return preferences.getBoolean("IsLoggedIn", false);
    }

    public String getLoginUserId() {
        // Empty string when nobody has signed in.
        return preferences.getString("user_id", "");
    }

    public String getUserName() {
        return preferences.getString("user_name", "");
    }
}
