/*
 * Declares extra account, advertising, video, sharing and support-page operations, each taking the
 * current Activity. Eight of them report through a callback of their own. The two support pages,
 * doEventInfo and onRequestPermissionsResult return nothing and take no callback.
 */
package com.yw.game.sdk;

import android.app.Activity;

import com.yw.game.sdk.callback.OnGMADCallback;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMPlayVideoCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnShareCallback;

import org.json.JSONObject;

public interface IYWSDKGM88 {
    //查询绑定
    public  void doQueryBind(Activity mActivity, JSONObject extDatas, OnGMQueryBindCallback callback);

    //显示广告
    public void doShowAD(Activity mActivity, JSONObject extDatas, OnGMADCallback callback);

    /**
     * 显示绑定弹窗
     */
    public void showBind(Activity mActivity, JSONObject extDatas, OnGMBindCallback callback);
    public void playVideo(Activity mActivity, String videoPath, int videoTime, OnGMPlayVideoCallback callback);
    public void showQuestions(Activity mActivity);
    public void showServiceCenter(Activity mActivity);
    /**
     * The three share variants here differ only in their fourth argument: a link url, an image
     * url, or a local imagePath.
     */
    public void doCPShareLink(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback);
    public void doCPShareImage(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback);
    public void doCPShareLocalImage(Activity mActivity, String title, String description, String imagePath, OnShareCallback shareCallback);
    public void doShare(Activity activity, JSONObject jsonObject, OnShareCallback callback);
    public void doEventInfo(Activity mActivity, String result);
    /**
     * Unlike every other method here it takes no Activity, only the raw permission result arrays.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
