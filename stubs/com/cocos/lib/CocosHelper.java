// Stand-in for the Cocos engine's CocosHelper (the engine is not rebuilt here). Without the engine
// there is no game thread, so a task runs at once on the calling thread.
package com.cocos.lib;

public class CocosHelper {

    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
