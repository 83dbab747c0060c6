/*
 * One eager instance holds the game's GMCallback and the ADCallBack; makeCallBack is static and
 * always goes through that instance.
 */
package com.global.sdk.manager;

import com.global.sdk.ADCallBack;
import com.gm88.gmutils.SDKLog;

/** Holds the game's callback and the ad callback, and sends the SDK's result codes to the game. */
public class CallBackManager {
    private static final CallBackManager instance = new CallBackManager();
    private GMCallback callback;
    private ADCallBack mAdCallBack;

    public static CallBackManager getInstance() {
        return instance;
    }

    public void setCallback(GMCallback callback) {
        this.callback = callback;
    }

    public ADCallBack getmAdCallBack() {
        return mAdCallBack;
    }

    public void setmAdCallBack(ADCallBack adCallBack) {
        mAdCallBack = adCallBack;
    }

    /**
     * Codes without data go out with "" as their data.
     */
    public static void makeCallBack(int code) {
        makeCallBack(code, "");
    }

    public static void makeCallBack(int code, Object data) {
        // Every code is logged, even when no game callback is set and the result is dropped.
        SDKLog.d("CallBackManager", code + " " + data);
        if (instance.callback != null) {
            instance.callback.onCallBack(code, data);
        }
    }
}
