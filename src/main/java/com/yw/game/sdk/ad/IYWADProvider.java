package com.yw.game.sdk.ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 月纹广告
 * @Title: IYWADProvider.java
 * @Description: 广告回调接口
 */
public interface IYWADProvider {
    /**
     * 广告初始化，需要获取必要参数
     * @param activity
     * @param appId
     */
    void init(Activity activity, String appId);
    /**
     * Lifecycle hooks take the activity being resumed or paused, so a provider can track more than
     * one activity.
     */
    void onResume(Activity activity);
    void onPause(Activity activity);

    /**
     * 设置注册类型
     * @param type
     * @param autoCollected 是否自动收集
     */
    void setRegisterData(int type, boolean autoCollected);

    /**
     * 设置付费数据
     * @param paramJson
     * @param autoCollected 是否自动收集
     */
    void setPurchaseData(JSONObject paramJson, boolean autoCollected);
}
