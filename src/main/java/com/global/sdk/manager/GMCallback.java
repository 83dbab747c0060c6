package com.global.sdk.manager;

/** The game's callback for every SDK result code (see CallBackManager). */
public interface GMCallback {
    /**
     * One method for every code, so the type of data has to be read from the code.
     */
    void onCallBack(int code, Object data);
}
