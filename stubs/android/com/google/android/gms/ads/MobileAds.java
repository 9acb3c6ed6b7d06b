/*
 * Stand-in for Google Mobile Ads (not served here): a plain stand-in that serves no ad.
 * Every load ends in onAdFailedToLoad, posted to the main thread after the call returns.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * An empty body: the real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
