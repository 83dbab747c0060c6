package com.global.sdk.listenner;

/**
 * Result of a server request, delivered on the main thread. onSuccess gets the raw answer,
 * onSuccessObj the answer parsed into the request's model, onFail the server's refusal and onError
 * a request that did not get through (by default handled as a failure).
 */
public class HttpRequestCallback {
    public void onSuccess(String data) {
    }

    public void onSuccessObj(Object data) {
    }

    public void onFail(String msg) {
    }

    /**
     * Override onError to tell a failed connection from a refusal; otherwise both reach onFail.
     */
    public void onError(String msg) {
        onFail(msg);
    }
}
