/* Stand-in for the Facebook Audience Network SDK: shows no real ads (see README). */
package com.facebook.ads;

public interface Ad {
}
