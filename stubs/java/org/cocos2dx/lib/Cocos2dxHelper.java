/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the engine's writable directory is the
 * running Cocos2dxActivity's files directory.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static String getCocos2dxWritablePath() {
        return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
    }
}
