package com.cocos.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

/**
 * Tracks the activity in front and shows an app-open ad each time the whole process returns to the
 * foreground.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver  {
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity = null;
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered so onActivityStarted keeps currentActivity up to date.
        this.registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Process-level ON_START fires when the app as a whole comes to the foreground, not on
        // every activity start. MyApplication_LifecycleAdapter forwards it to onMoveToForeground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * On the first foreground no ad is loaded yet, so this call only starts a load. An ad appears
     * on a later return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // While the ad is showing, any activity that starts does not replace currentActivity.
        // Later loads and shows therefore keep using the app's own activity.
        if(! appOpenAdManager.showing){
            currentActivity = activity;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Entry point for callers that need to know when the ad flow finishes. The listener always
     * fires once, whether or not an ad was shown.
     */
    public void showAdIfAvailable(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAd(activity,onShowAdCompleteListener);
    }

    /** Inner class that loads and shows app open ads. */
    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean loading = false;
        private boolean showing = false;

        /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
        private long loadTime = 0;

        public AppOpenAdManager() {

        }


        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            // An ad held for 4 hours or more counts as unavailable. The null check comes first, so
            // a loadTime of 0 with no ad never matters.
            return appOpenAd != null && wasLoadedWithinHours(4) ;
        }


        /**
         * Load an ad.
         * @param context the context of the activity that loads the ad
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (loading || isAdAvailable()) {
                return;
            }

            // Set before the asynchronous load so a second call made during loading returns early.
            loading = true;

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, "ca-app-pub-0000000000000000/0000000004", request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            loading = false;
                            // Milliseconds since the epoch, compared in wasLoadedWithinHours.
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loading = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Used on foreground return, where nothing waits for completion.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAd(activity, new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                        }
                    });
        }
        /** Shows the ad if one isn't already showing. */
        private void showAd(final Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (showing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The listener is called immediately, so a caller never waits on an ad that does
                // not exist.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Cleared before the listener runs so a show requested from inside it
                            // is not rejected as already showing.
                            showing = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            showing = false;

                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so a foreground event during the ad returns early, and so the
            // activity started for the ad does not replace currentActivity.
            showing = true;
            appOpenAd.show(activity);
        }

        /** Check if ad was loaded less than n hours ago. */
        private boolean wasLoadedWithinHours(long numHours) {
            // For example, 4 hours is 3600000 * 4 = 14400000 ms. An ad loaded 14399999 ms ago
            // still qualifies, but one loaded exactly 14400000 ms ago does not.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
