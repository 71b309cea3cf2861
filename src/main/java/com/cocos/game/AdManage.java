/*
 * Shows a banner, a rewarded video and an interstitial from Google Mobile Ads inside a Cocos game,
 * and reports how each rewarded video ends back to the script side. init stores the context,
 * starts the SDK, builds the banner and starts loads for the two full-screen ads. The static show
 * and hide methods move onto the UI thread through the stored activity, and results go back to the
 * game thread as a dispatched script event with a numeric code. Each full-screen ad object is used
 * for one show: it is set to null after it is dismissed or fails, and only the dismissal paths
 * start a reload. rewardEarned is shared state: it is reset when a show starts, set by the reward
 * listener, and read when the ad is dismissed.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Singleton that owns the banner, rewarded and interstitial ads for the game. init must run first,
 * because every other entry point casts mainActivity to AppActivity and uses views that init
 * creates.
 */
public class AdManage {

    private static final String TAG="AdManage";

    /**
     * Ad unit identifiers given to the load calls, one for each ad type.
     */
    private static final String AD_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String AD_VIDEO_ID = "ca-app-pub-0000000000000000/0000000002";
    private static final String AD_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000003";

    /**
     * Created on the first getInstance call and reused after that, so every callback reaches the
     * same fields through it.
     */
    private static AdManage mInstance;

    /**
     * Null until init runs.
     */
    private Context mainActivity = null;
    /**
     * Reset by showRewardedVideo and set by the reward listener; on dismissal it chooses between
     * code 1 and code 4.
     */
    public boolean rewardEarned = false;

    /**
     * A loaded rewarded ad that has not been shown yet; null means none is ready, and only then
     * does loadRewardedAd send a request.
     */
    public RewardedAd rewardedAd;
    /**
     * Kept so onPause, onResume and onDestroy can forward to the banner.
     */
    private AdView mAdView;
    /**
     * Container that holds the banner; showBannerAd and hideBannerAd toggle its visibility and
     * leave the ad loaded.
     */
    private LinearLayout bannerLayout;
    private InterstitialAd interstitialAd;

    public static AdManage getInstance(){
        if(mInstance == null){
            mInstance = new AdManage();
        }
        return mInstance;
    }
    /**
     * Hands the result to the game thread and evaluates
     * notifyEvent.dispatchEvent("NOTIFY_AD_VIDEO_CALL",code); for example, code 2 dispatches with
     * 2. The codes used here are 1 (rewarded and closed), 2 (not ready), 3 (failed to show) and 4
     * (closed without reward).
     */
    public void NOTIFY_TS_CALLBACK(final int code) {
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString("notifyEvent.dispatchEvent(\"NOTIFY_AD_VIDEO_CALL\"," + code + ")");
            }
        });
    }

    /**
     * INVISIBLE keeps the layout attached, so showBannerAd only needs to flip visibility back.
     */
    public static void hideBannerAd() {
        ((AppActivity)getInstance().mainActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().bannerLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds one full-width vertical container holding a BANNER-size AdView and overlays it at the
     * bottom of the activity content through FrameLayout params with Gravity.BOTTOM.
     */
    private void loadBannerAd() {
        bannerLayout = new LinearLayout(mainActivity);
        bannerLayout.setOrientation(LinearLayout.VERTICAL);
        mAdView = new AdView(mainActivity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AD_BANNER_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerLayout.addView(mAdView);
        // The request starts before the container is attached; the ad shows once the load
        // completes.
        mAdView.loadAd(adRequest);
        ((AppActivity)mainActivity).addContentView(bannerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        bannerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads asynchronously: on success the ad is stored and given a callback that clears it and
     * loads a new one when it is dismissed.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mainActivity, AD_INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The callback parameter shadows the field, so the ad is stored through
                        // the singleton.
                        AdManage.getInstance().interstitialAd = interstitialAd;
                        Log.i(TAG, "loadInterstitialAd success");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "loadInterstitialAd The ad was dismissed.");
                                // A shown interstitial is cleared before the reload so
                                // showInterstitial never shows it a second time.
                                AdManage.getInstance().interstitialAd = null;
                                AdManage.getInstance().loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                AdManage.getInstance().interstitialAd = null;
                                Log.d(TAG, "loadInterstitialAd The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d(TAG, "loadInterstitialAd The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // No retry here; the next showInterstitial call finds null and starts a
                        // new load.
                        AdManage.getInstance().interstitialAd = null;
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                        Log.d(TAG, "Handle the error");
                        Log.d(TAG, error);
                    }
                });
    }

    public static void showBannerAd() {
        ((AppActivity)getInstance().mainActivity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getInstance().bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * When nothing is loaded, this call shows nothing and only starts a load so that a later call
     * can show.
     */
    public static void showInterstitial() {
        final AppActivity activity=(AppActivity)getInstance().mainActivity;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getInstance().interstitialAd != null) {
                            getInstance().interstitialAd.show(activity);
                        } else {
                            Log.d(TAG, "Ad did not load");
                            getInstance().loadInterstitialAd();
                        }
                    }
                });
    }

    public static void showRewardedVideo() {
        // Cleared before the UI-thread hop, so a reward from an earlier show cannot count for this
        // one.
        getInstance().rewardEarned = false;
        final AppActivity activity=(AppActivity)getInstance().mainActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getInstance().rewardedAd == null) {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                    // Reports "not ready", starts a load for the next call and returns.
                    getInstance().NOTIFY_TS_CALLBACK(2);
                    getInstance().loadRewardedAd();
                    return;
                }
                // The callback is attached before show so that dismissal and failure are reported
                // for this ad.
                getInstance().rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(TAG, "ad播放时调用");

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        getInstance().rewardedAd = null;
                        Log.d(TAG, "ad 被销毁");
                        // The next rewarded ad starts loading before the result is sent, so a
                        // following call may find one ready.
                        AdManage.getInstance().loadRewardedAd();
                        // The reward listener sets the flag during this show; a user who closes
                        // early gets code 4.
                        if (getInstance().rewardEarned) {
                            getInstance().NOTIFY_TS_CALLBACK(1);
                        } else {
                            getInstance().NOTIFY_TS_CALLBACK(4);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        // Cleared without a reload; the next showRewardedVideo reports code 2 and
                        // starts the load.
                        getInstance().rewardedAd = null;
                        Toast.makeText(activity, "ad 无法显示", Toast.LENGTH_SHORT).show();
                        getInstance().NOTIFY_TS_CALLBACK(3);
                    }
                });
                // The listener only records the reward; the script is told once the ad is
                // dismissed.
                getInstance().rewardedAd.show(activity,
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG, "获得奖励.");
                                Log.d(TAG, rewardItem.getType());
                                getInstance().rewardEarned = true;
                            }

                        });
            }
        });
    }

    /**
     * The three ad loads start right away and do not wait for the empty initialization callback.
     */
    public void init(Context activity) {
        mainActivity = activity;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadBannerAd();
        loadRewardedAd();
        loadInterstitialAd();
    }

    public void loadRewardedAd() {
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(mainActivity, AD_VIDEO_ID,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // Inside the callback, the bare name refers to the instance that
                            // started the load; it is the same object when that instance came from
                            // getInstance.
                            rewardedAd = ad;
                            getInstance().rewardedAd = ad;

                            Log.d(TAG, "loadRewardedAd onAdLoaded success");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // No retry here; the next showRewardedVideo reports not ready and
                            // loads again.
                            rewardedAd = null;
                            Log.d(TAG, loadAdError.getMessage());
                        }
                    });
        }
    }

    /**
     * These three forward the activity lifecycle to the banner and need init to have created
     * mAdView.
     */
    public void onDestroy(){
        mAdView.destroy();
    }

    public void onPause() {
        mAdView.pause();
    }

    public void onResume() {
        mAdView.resume();
    }
}
