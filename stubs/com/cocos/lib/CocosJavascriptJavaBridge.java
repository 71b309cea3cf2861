// Stand-in for the Cocos engine's script bridge (the engine is not rebuilt here). It runs no
// script: it logs each one it is given and keeps them, in order, for a test to read.
package com.cocos.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CocosJavascriptJavaBridge {

    private static final String TAG = "CocosJavascriptJavaBridge";
    private static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String value) {
        Log.d(TAG, value);
        evaluated.add(value);
    }

    /** The scripts given to evalString, oldest first. */
    public static List<String> evaluatedScripts() {
        return evaluated;
    }
}
