/*
 * Resolves which channel SDK class to load: a channel-to-class-name map is read once from the
 * channel class JSON, the current channel is looked up in it, and the class is loaded by
 * reflection. Missing configuration is reported through long toasts posted to the UI thread rather
 * than by exceptions. A failed lookup yields null, so callers must handle a null Class.
 */
package com.ixlefen.commonsdk.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.L;
import com.yw.game.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ApiWraper {

    private static final String TAG = "ApiWraper";
    
    /**
     * The map is filled on the first successful read; while it stays empty, because there is no
     * JSON or the JSON has no keys, every call reads the JSON again.
     */
    private static HashMap<String, String> apiClassMap = new HashMap<String, String>();
    
    private ApiWraper() { }

    public static Class getChannelClass(final Activity activity) {
        if (apiClassMap.isEmpty()) {
            JSONObject channelClassJson = ChannelSDKUtils.getChannelClassJson(activity);
            if (channelClassJson != null) {
                Iterator<String> channelList = channelClassJson.keys();
                while (channelList.hasNext()) {
                    String channel = channelList.next();
                    String className = channelClassJson.optString(channel);
                    apiClassMap.put(channel, className);
                }
            } else {
                L.e(TAG, "cannot found class info file.");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(activity, "缺少资源文件，请检查");
                    }
                });
            }
        }

        String channel = ChannelSDKUtils.getChannel(activity);
        Log.e(TAG, "channel:" + channel);
        if (TextUtils.isEmpty(channel)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLong(activity, "请配置渠道，当前默认使用模拟渠道");
                }
            });
        }
        String className = apiClassMap.get(channel);
        if (TextUtils.isEmpty(className)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showLong(activity, "当前使用模拟渠道");
                }
            });
            // Class.forName throws ClassNotFoundException for an empty name; the catch swallows
            // it, so the method returns null.
            className = "";
        }
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }
}
