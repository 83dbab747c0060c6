/*
 * Receives a channel SDK login outcome as either a success or a failure message.
 */
package com.yw.game.sdk.callback;

public interface OnChannelLoginCallback {
    /**
     * 渠道SDK登录成功
     *
     * @param msg 返回参数json，包含channelname、data
     */
    void onSuccess(String msg);

    public void onFailed(String msg);


}
