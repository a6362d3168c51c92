// Stand-in for the Cocos2d-x engine's activity: no GL view, renderer or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }

    /** With no GL thread, the runnable is posted to the main looper: it runs later, in posting order. */
    public void runOnGLThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
