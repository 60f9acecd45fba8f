/* Stand-in for the AdMob SDK: shows no real ads (see README). */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
