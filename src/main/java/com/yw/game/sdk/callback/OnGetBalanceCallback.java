package com.yw.game.sdk.callback;

/**
 * 获取余额回调
 * @Title: OnGetBalanceCallback.java
 * @Package com.yw.game.sdk.callback
 */
public interface OnGetBalanceCallback {
    /**
     * code is expected to be GET_BALANCE_SUCCESS or one of the ERROR_GET_BALANCE codes in
     * ErrorCode.
     */
    void onGetBanlance(int code, String data);
}
