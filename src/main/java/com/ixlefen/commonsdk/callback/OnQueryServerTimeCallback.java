/*
 * Server time result: a time string, or an error code and message.
 */
package com.ixlefen.commonsdk.callback;

/**
 * 查询服务器时间回调类
 */
public interface OnQueryServerTimeCallback {
    void onSuccess(String timeString);
    void onError(int code, String error);
}
