// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what the game calls.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private OnUserEarnedRewardListener onUserEarnedRewardListener;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback callback) {
        answerLoad(new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        onUserEarnedRewardListener = listener;
        present();
    }

    /** The person watching earns the reward. */
    public void earnReward(String type) {
        onUserEarnedRewardListener.onUserEarnedReward(new RewardItem(type));
    }
}
