/*
 * Stand-in for the cocos2d-x engine's activity (the engine is the host program and is not
 * rebuilt here). It lays the frame that the ads go into, loads the native game stand-in
 * (stubs/jni) and readies Cocos2dxHelper. With no GL thread, a GL task is posted to the main
 * looper, so it always runs after the current UI work.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("cocos2dcpp");
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable task) {
        mGLHandler.post(task);
    }
}
