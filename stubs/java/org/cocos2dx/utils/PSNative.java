/*
 * Stand-in for the engine extension PSNative (native dialogs and device calls made from the game's
 * scripts): it keeps the activity those calls would use; the scripts themselves are not here.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PSNative {

    static Cocos2dxActivity mContext = null;

    public static void init(Cocos2dxActivity context) {
        mContext = context;
    }
}
