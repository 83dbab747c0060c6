package com.yw.game.sdk.callback;

/**
 * 渠道SDK退出或关闭回调
 */
public interface OnChannelExitCallback {

    /**
     * 渠道SDK退出或关闭回调完成
     *
     * @param result 为0的时候直接退出游戏，其他情况关闭弹窗
     */
    void onComplete(String result);
}
