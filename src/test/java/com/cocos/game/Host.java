package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import java.lang.reflect.Field;

/** What a fresh process gives each test, and the looks into the screen that the tests share. */
final class Host {

    private Host() {
    }

    /** A new process starts with no AdManage, no ad on screen and no script run. */
    static void newProcess() throws Exception {
        Field instance = AdManage.class.getDeclaredField("mInstace");
        instance.setAccessible(true);
        instance.set(null, null);
        FullScreenAd.failLoads = false;
        FullScreenAd.failNextShow = false;
        FullScreenAd.onScreen = null;
        CocosJavascriptJavaBridge.evaluatedScripts().clear();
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
