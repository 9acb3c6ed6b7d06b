/*
 * Stand-in for Google Mobile Ads (not served here): a plain stand-in that serves no ad.
 * Every load ends in onAdFailedToLoad, posted to the main thread after the call returns.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
