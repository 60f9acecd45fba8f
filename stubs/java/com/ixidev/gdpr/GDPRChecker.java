/* Stand-in for the GDPR consent library, which can't be had here: no consent form, so no consent was given; see README. */
package com.ixidev.gdpr;

public class GDPRChecker {

    public enum Request {
        PERSONALIZED, NON_PERSONALIZED
    }

    public static Request getRequest() {
        return Request.NON_PERSONALIZED;
    }
}
