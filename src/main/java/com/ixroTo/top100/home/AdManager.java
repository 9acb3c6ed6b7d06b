/*
 * Shows interstitial ads around a loading overlay supplied by the activity. At startup a primary
 * interstitial is shown only if it loads while the overlay is still visible, and a delayed handler
 * message hides the overlay after six seconds either way. A backup interstitial is reloaded after
 * each close and is offered on every other transition passed to showAdAndCommit: the overlay is
 * shown and a handler message checks 300 ms later whether the ad can be shown. setAdContainer must
 * run before startPrimaryAd or showAdAndCommit, because the listeners and the handler all read the
 * container.
 */
package com.ixroTo.top100.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {
    public static String privacyUrl = "http://privacy.example/privacy-statement.html";
    /**
     * Used as the developer id in the store developer-page link built by HomeFragment.
     */
    public static String appName = "SampleDeveloper";
    public static String appsServerUrl = "http://203.0.113.1:8080/what/";
    RelativeLayout adContainer;
    InterstitialAd primaryInterstitial;
    InterstitialAd backupInterstitial;
    String primaryAdUnitId="INTERSTITIAL_AD_UNIT_ID";
    String backupAdUnitId="INTERSTITIAL_AD_UNIT_ID";
    String bannerAdUnitId = "BANNER_AD_UNIT_ID";
    /**
     * Set when the backup ad opens and cleared when it closes. While it is set, the handler treats
     * the backup ad as not showable.
     */
    boolean retryPending;
    /**
     * Cycles 0, 1, 0, 1 across calls to showAdAndCommit, so the first transition and every second
     * one after it show the overlay.
     */
    int showCount;
    AdListener backupAdListener;
    Context context;


    public AdManager(Context context) {
        this.context = context;
        MobileAds.initialize(context);
    }

    // what 0: loading timeout, hides the overlay; otherwise shows the backup interstitial or hides the overlay
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    // The backup ad is skipped when it has not loaded or is flagged as opened.
                    // Calling the listener's onAdClosed directly runs the real close path: it
                    // clears retryPending, hides the overlay and starts a fresh backup load.
                    if (!backupInterstitial.isLoaded() || retryPending)
                    {
                        backupInterstitial.getAdListener().onAdClosed();
                        if (!backupInterstitial.isLoading()) {
                            loadBackupAd();
                        }
                        adContainer.setVisibility(View.GONE);
                    } else {
                        // Once shown, the ad's onAdOpened sets retryPending, and its onAdClosed
                        // later hides the overlay and reloads.
                        backupInterstitial.show();
                    }
                }
            }
        }
    };

    void startPrimaryAd() {
        primaryInterstitial = new InterstitialAd(context);
        primaryInterstitial.setAdUnitId(primaryAdUnitId);
        AdListener primaryListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The overlay's visibility serves as the "still waiting" flag. Close and load
                // failure hide it, and an ad that loads after the timeout has hidden it is never
                // shown.
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adContainer.getVisibility() == View.VISIBLE) {
                    primaryInterstitial.show();
                }
            }
        };
        primaryInterstitial.setAdListener(primaryListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        primaryInterstitial.loadAd(adRequest);
        // Message 0 hides the overlay after 6000 ms if neither a load nor a failure has done so,
        // which caps the startup wait.
        handler.sendEmptyMessageDelayed(0, 6000);
    }

    void loadBackupAd() {
        backupInterstitial = null;
        backupAdListener = null;
        // A new instance is built on every call. Its own onAdClosed calls back into this method,
        // so each shown backup ad is followed by a new load.
        backupInterstitial = new InterstitialAd(context);
        backupInterstitial.setAdUnitId(backupAdUnitId);
        backupAdListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                retryPending = false;
                if (adContainer.getVisibility() == View.VISIBLE) {
                    adContainer.setVisibility(View.GONE);
                }
                loadBackupAd();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                // A failed load only leaves the ad unloaded. The next handler check sees it as not
                // loaded and goes through the close path, which starts another load.
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                retryPending = true;
            }
        };
        backupInterstitial.setAdListener(backupAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        backupInterstitial.loadAd(adRequest);
    }

    /**
     * The banner's container keeps its current visibility until the ad responds; it is then shown
     * on load and hidden on failure.
     */
    public void showBanner(Context context, final RelativeLayout container) {
        MobileAds.initialize(context);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adBanner = new AdView(context);
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.setAdUnitId(bannerAdUnitId);
        adBanner.loadAd(adRequest);
        container.addView(adBanner);
        adBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }


        });

    }

    public void setAdContainer(RelativeLayout container) {
        adContainer = container;
    }

    // every other transition shows the overlay and checks the backup interstitial shortly after the commit
    public void showAdAndCommit(FragmentTransaction fragmentTransaction) {
        if (showCount == 0) {
            ++showCount;
            adContainer.setVisibility(View.VISIBLE);
            // Commit exceptions, such as committing after the state is saved, are printed and
            // swallowed. The overlay stays visible and the check is still scheduled.
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 1 makes the handler either show the backup ad or hide the overlay again.
            handler.sendEmptyMessageDelayed(1, 300);


        } else {
            ++showCount;
            // With the counter at 1 before this call, it reaches 2 and wraps to 0, so the next
            // transition takes the overlay branch.
            if (showCount >= 2) {
                showCount = 0;
            }
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
