/*
 * Mutable static settings: the request URL, the ads-off flag a purchase sets, and the ad network
 * switches and unit ids the reward buttons use.
 */
package com.quabelio.util;

public class Constant {

    public static String API_URL = "http://app-server.example/api.php";

    public static boolean isAdsDisabled = false;

    public static boolean isAdMobReward = true;
    public static boolean isReward = false;
    public static String rewardId = "ca-app-pub-rewarded";

    public static boolean isInterstitialReward = true;
    public static boolean isAdMobInterstitialReward = true;
    public static String interstitialRewardId = "ca-app-pub-interstitial";

    public static int GET_SUCCESS_MSG;
}
