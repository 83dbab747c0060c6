/*
 * Reports a rewarded-video outcome as an integer result together with the ad id.
 */
package com.yw.game.sdk.callback;

/**
 * 播放激励视频广告回调，主要是用于 get_reward，或者其他类型的游戏获得奖励的回调
 */
public interface OnGMPlayVideoCallback {
    void onPlayVideo(int result,String adId);
}
