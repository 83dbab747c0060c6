/*
 * Stand-in for the engine extension PSNetwork (network state asked by the game's scripts): it keeps
 * the context whose ConnectivityManager those calls would read; the scripts themselves are not here.
 */
package org.cocos2dx.utils;

import android.content.Context;

public class PSNetwork {

    static Context mContext = null;

    public static void init(Context context) {
        mContext = context;
    }
}
