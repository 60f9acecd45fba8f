/* Stand-in for the AdMob SDK: shows no real ads (see README). */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
