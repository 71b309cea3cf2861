/*
 * Checks MyApplication's app-open ad through the process lifecycle and through direct
 * showAdIfAvailable calls. Tests move the process between foreground and background with the
 * activity controller, use two listener slots to count completions per call, and read
 * FullScreenAd.onScreen to see which ad is up. Closing that ad is what ends a show.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** The app-open ad on return to the foreground, and showAdIfAvailable. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private ActivityController<AppActivity> controller;
    /**
     * Completion counts for the listeners made with index 0 and index 1.
     */
    private final int[] completions = new int[2];

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        // Android creates the manifest's providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    @After
    public void tearDown() {
        // The process lifecycle outlives the test: leave it stopped for the next application.
        background();
    }

    private AppActivity foreground() {
        controller = Host.launch();
        return controller.get();
    }

    /**
     * Pauses and stops the activity, then runs one second of looper time, because
     * ProcessLifecycleOwner delivers its stop only after a short delay.
     */
    private void background() {
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Restarts and resumes the activity, then idles so the process start is delivered before the
     * test looks at the screen.
     */
    private void returnToForeground() {
        controller.restart().resume();
        Host.idle();
    }

    private MyApplication.OnShowAdCompleteListener listener(final int index) {
        return () -> completions[index]++;
    }

    /** With no ad to show, listener 0 fires at once and a load starts; call 1 shows its ad. */
    private void completesAtOnceThenTheLoadShows(MyApplication app, AppActivity activity) {
        app.showAdIfAvailable(activity, listener(0));
        assertNull(FullScreenAd.onScreen);
        assertEquals(1, completions[0]);
        Host.idle();
        app.showAdIfAvailable(activity, listener(1));
        assertTrue(FullScreenAd.onScreen instanceof AppOpenAd);
    }

    @Test
    public void returnToTheForegroundShowsTheAppOpenAd() {
        foreground();
        // The first launch shows no app-open ad; only a return from the background does.
        assertNull(FullScreenAd.onScreen);
        background();
        returnToForeground();
        FullScreenAd first = FullScreenAd.onScreen;
        assertTrue(first instanceof AppOpenAd);
        first.close();
        // Idling after the close lets a new ad load, so the next return shows a different ad.
        Host.idle();
        background();
        returnToForeground();
        assertTrue(FullScreenAd.onScreen instanceof AppOpenAd);
        assertNotSame(first, FullScreenAd.onScreen);
    }

    @Test
    public void showAdIfAvailableCompletesOnceWhetherOrNotAnAdShows() {
        // Loads fail during launch, so the application holds no app-open ad when the test calls
        // it.
        FullScreenAd.failLoads = true;
        AppActivity activity = foreground();
        MyApplication app = (MyApplication) activity.getApplication();
        FullScreenAd.failLoads = false;
        completesAtOnceThenTheLoadShows(app, activity);
        assertEquals(0, completions[1]);
        FullScreenAd.onScreen.close();
        // Listener 1 fires on the close, and listener 0 does not fire a second time.
        assertEquals(1, completions[1]);
        assertEquals(1, completions[0]);
    }

    @Test
    public void anAdHeldFourHoursIsNotShown() throws Exception {
        AppActivity activity = foreground();
        MyApplication app = (MyApplication) activity.getApplication();
        Field manager = MyApplication.class.getDeclaredField("appOpenAdManager");
        manager.setAccessible(true);
        Object appOpenAdManager = manager.get(app);
        Field loadTime = appOpenAdManager.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // Sets the load time 4 hours (14,400,000 ms) back, and the held ad is then treated as if
        // none were held.
        loadTime.setLong(appOpenAdManager, System.currentTimeMillis() - 4 * 3600000L);
        completesAtOnceThenTheLoadShows(app, activity);
    }

    @Test
    public void noSecondShowWhileOneIsOnScreen() {
        AppActivity activity = foreground();
        MyApplication app = (MyApplication) activity.getApplication();
        app.showAdIfAvailable(activity, listener(0));
        FullScreenAd shown = FullScreenAd.onScreen;
        // A second call while an ad is up leaves that ad on screen, and its listener is not called
        // even after the close.
        app.showAdIfAvailable(activity, listener(1));
        assertSame(shown, FullScreenAd.onScreen);
        shown.close();
        assertEquals(1, completions[0]);
        assertEquals(0, completions[1]);
    }
}
