/*
 * Drives AdManage's static entry points on a launched AppActivity and checks what reaches the
 * screen and the scripts. Each test resets the process, launches so the loads started at launch
 * have answered, then acts. FullScreenAd.onScreen tells which full-screen ad is up, and Host.idle
 * lets pending loads answer before the next show.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The game's scripts call AdManage's static methods on the started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdManageTest {

    /**
     * Kept so a test can pause, resume and destroy the activity after start.
     */
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Static state, such as the AdManage instance and the ad flags, outlives a test, so each
        // test begins from a reset.
        Host.newProcess();
    }

    private AppActivity start() {
        controller = Host.launch();
        return controller.get();
    }

    private static String answer(int code) {
        // The script the tests expect for a result code; for example, code 4 gives the
        // dispatchEvent call ending in ,4).
        return "notifyEvent.dispatchEvent(\"NOTIFY_AD_VIDEO_CALL\"," + code + ")";
    }

    @Test
    public void bannerShowsAndHides() {
        AppActivity activity = start();
        AdManage.hideBannerAd();
        // Hiding leaves the layout in place as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, Host.bannerLayout(activity).getVisibility());
        AdManage.showBannerAd();
        assertEquals(View.VISIBLE, Host.bannerLayout(activity).getVisibility());
    }

    @Test
    public void interstitialShowsAndTheNextLoadsAfterClose() {
        start();
        AdManage.showInterstitial();
        FullScreenAd first = FullScreenAd.onScreen;
        assertTrue(first instanceof InterstitialAd);
        first.close();
        // Closing starts the next load, and idling lets it answer, so the second show finds a new
        // ad.
        Host.idle();
        AdManage.showInterstitial();
        assertTrue(FullScreenAd.onScreen instanceof InterstitialAd);
        assertNotSame(first, FullScreenAd.onScreen);
    }

    @Test
    public void interstitialWithNoneLoadedShowsNothingAndStartsALoad() {
        // Loads fail only during launch, so no ad is held when the first show comes.
        FullScreenAd.failLoads = true;
        start();
        FullScreenAd.failLoads = false;
        AdManage.showInterstitial();
        assertNull(FullScreenAd.onScreen);
        Host.idle();
        AdManage.showInterstitial();
        assertTrue(FullScreenAd.onScreen instanceof InterstitialAd);
    }

    @Test
    public void rewardedVideoAnswersTheScripts() {
        start();
        AdManage.showRewardedVideo();
        RewardedAd ad = (RewardedAd) FullScreenAd.onScreen;
        ad.earnReward("coins");
        ad.close();
        Host.idle();
        AdManage.showRewardedVideo();
        FullScreenAd.onScreen.close();
        Host.idle();
        FullScreenAd.failNextShow = true;
        AdManage.showRewardedVideo();
        // Four shows give four codes in order: a reward earned and then closed gives 1, a close
        // without a reward gives 4, a failed show gives 3, and a show with no ad loaded yet gives
        // 2.
        AdManage.showRewardedVideo();
        assertEquals(Arrays.asList(answer(1), answer(4), answer(3), answer(2)),
                CocosJavascriptJavaBridge.evaluatedScripts());
        // Idling lets the load started by then answer, so a fifth show puts up a rewarded ad.
        Host.idle();
        AdManage.showRewardedVideo();
        assertTrue(FullScreenAd.onScreen instanceof RewardedAd);
    }

    @Test
    public void bannerFollowsTheActivity() {
        AdView adView = Host.adView(start());
        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
        // Stopping before destroying keeps the order Android follows.
        controller.pause().stop().destroy();
        assertTrue(adView.isDestroyed());
    }
}
