/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not part of this source tree):
 * an Activity whose content is a frame layout holding the view from onCreateView(), with one "GL"
 * thread that runs what is handed to runOnGLThread in order. Nothing is rendered.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;
    private static final ExecutorService sGLThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GL");
        t.setDaemon(true);
        return t;
    });

    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        FrameLayout frameLayout = new FrameLayout(this);
        mGLSurfaceView = onCreateView();
        frameLayout.addView(mGLSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getSurfaceView() {
        return mGLSurfaceView;
    }

    /**
     * A shared daemon thread runs it; Cocos2d-x queues it on the view's GL render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
