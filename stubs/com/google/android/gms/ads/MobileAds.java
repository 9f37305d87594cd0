/*
 * Stand-in for the AdMob SDK (an ad service, not served here): there is nothing to start.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
