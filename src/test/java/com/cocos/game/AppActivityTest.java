/*
 * Launches AppActivity once and checks the state it leaves: the manifest's application class, the
 * banner laid out at the bottom at banner size, and a rewarded ad already held.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Android starts AppActivity, which lays the banner and starts the ads loading. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    public void startLaysTheBannerAtTheBottomAndLoadsTheAds() {
        AppActivity activity = Host.launch().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup banner = Host.bannerLayout(activity);
        AdView adView = Host.adView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's bottom edge meets the content view's bottom edge, so the banner sits at the
        // bottom.
        assertEquals(content.getHeight(), banner.getBottom());
        // AdSize.BANNER is 320 by 50 dp, scaled by density; at density 2 that is 640 by 100
        // pixels.
        assertEquals(Math.round(50 * density), adView.getHeight());
        assertEquals(Math.round(320 * density), adView.getWidth());
        assertNotNull(AdManage.getInstance().rewardedAd);
    }
}
