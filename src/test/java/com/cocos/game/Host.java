package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** What a fresh process gives each test, and the looks into the screen that the tests share. */
final class Host {

    /** The application of the test before, which still listens to the process lifecycle. */
    private static MyApplication previous;

    private Host() {
    }

    /**
     * A new process starts with no AdManage, no startup initializers run, no earlier application
     * listening to the process lifecycle, no ad on screen and no script run.
     */
    static void newProcess() throws Exception {
        clear(AdManage.class, "mInstance");
        clear(AppInitializer.class, "sInstance");
        if (previous != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(previous);
        }
        previous = (MyApplication) RuntimeEnvironment.getApplication();
        FullScreenAd.failLoads = false;
        FullScreenAd.failNextShow = false;
        FullScreenAd.onScreen = null;
        CocosJavascriptJavaBridge.evaluatedScripts().clear();
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Android launches AppActivity; the ads it starts loading have answered. */
    static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> controller =
                Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The layout that AdManage adds over the game view, the last child of the content view. */
    static ViewGroup bannerLayout(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    static AdView adView(AppActivity activity) {
        return (AdView) bannerLayout(activity).getChildAt(0);
    }
}
