package com.global.sdk.listenner;

/** Result of an SDK query handed back to the game. */
public interface GlobalCallback {
    void onSuccess(String result);

    /**
     * On failure the string is a message, not JSON.
     */
    void onFailed(String result);
}
