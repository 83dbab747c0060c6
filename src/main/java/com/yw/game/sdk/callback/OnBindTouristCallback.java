package com.yw.game.sdk.callback;

/**
 * 绑定游客回调
 */
public interface OnBindTouristCallback extends OnChannelLoginCallback {
    /**
     * 绑定游客成功
     *
     * @param oldToken 原游客用户登录token
     * @param newToken 绑定账号登录token
     * @param newUid   绑定账号uid
     */
    void onBindSuccess(String oldToken, String newToken, String newUid);
}
