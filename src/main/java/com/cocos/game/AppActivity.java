package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity Android starts. It hands itself to AdManage, which lays the banner over it, and
 * passes its lifecycle on to the banner.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManage.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManage.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        AdManage.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManage.getInstance().onDestroy();
        super.onDestroy();
    }
}
