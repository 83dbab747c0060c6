package com.yw.game.sdk.callback;

/**
 * 渠道SDK支付回调
 */
public interface OnChannelPayCallback {
    /**
     * 付款成功
     *
     * @param msg 返回参数json，包含channelname、data
     */
    void onSuccess(String msg);

    /**
     * Failure and cancel are separate, so a user cancelling is not reported as an error.
     */
    void onFailed(String msg);

    void onCanceled(String msg);
}
