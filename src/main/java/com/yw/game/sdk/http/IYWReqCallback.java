package com.yw.game.sdk.http;

import org.json.JSONObject;

/**
 * Result of a union server call, delivered on the main thread. A reply that is not a JSON object
 * arrives as onReqSuccess(null).
 */
public interface IYWReqCallback {

    void onReqSuccess(JSONObject jsonObject);

    /**
     * msg is "HTTP " plus the status code, or the text of the exception.
     */
    void onReqFailed(String msg);
}
