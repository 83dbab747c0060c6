package com.yw.game.sdk.callback;

/**
 * Logout result callback, called with one outcome whether or not the logout succeeded.
 */
public interface OnChannelLogoutCallback {
    /**
     * 退出登录回调
     *
     * @param msg 返回参数json，包含channelname、data
     */
    void onComplete(String msg);
}
