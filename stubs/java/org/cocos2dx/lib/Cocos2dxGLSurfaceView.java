/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView: a GLSurfaceView with no renderer set,
 * so it takes focus and a config choice but draws nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }
}
