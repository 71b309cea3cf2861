// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what the game calls.
// This part is the stand-in's own, shared by the interstitial, rewarded and app-open ads. There is
// no ad server: a load answers on the main thread with a new ad, and a shown ad stays on screen
// until the person watching, played by a test, closes it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    private static final String DOMAIN = "com.google.android.gms.ads";

    /** Set only by a test: loads answer onAdFailedToLoad. */
    public static boolean failLoads = false;
    /** Set only by a test: the next show answers onAdFailedToShowFullScreenContent. */
    public static boolean failNextShow = false;
    /** The ad on screen, or null. */
    public static FullScreenAd onScreen = null;

    private FullScreenContentCallback fullScreenContentCallback;

    protected static <AdT> void answerLoad(final AdT ad, final AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No ad to show.", DOMAIN));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    protected void present() {
        if (failNextShow) {
            failNextShow = false;
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                    new AdError(0, "The ad could not be shown.", DOMAIN));
            return;
        }
        onScreen = this;
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }

    /** The person watching closes the ad. */
    public void close() {
        onScreen = null;
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
