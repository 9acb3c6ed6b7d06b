/*
 * Stand-in for Google Mobile Ads (not served here): a plain stand-in that serves no ad.
 * Every load ends in onAdFailedToLoad, posted to the main thread after the call returns.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
