/*
 * Stand-in for the AdMob SDK (an ad service, not served here): a request that no ad answers.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
