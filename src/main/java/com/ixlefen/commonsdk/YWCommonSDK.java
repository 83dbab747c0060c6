/*
 * Implements the game-facing SDK interface as one process-wide instance that mostly forwards each
 * call, lifecycle event, and share, ad or bind request to the channel provider for the given
 * activity. Initialization runs as an asynchronous chain: a network check, local setup, a
 * server-time query, the channel's pre-init, and then a game-info request. That request's config
 * and notice values are stored before the channel and, when configured, the advertisement SDK are
 * initialized. Failures of the pre-init and game-info steps reach the game as ERROR_INIT_FAILED
 * through the static event handler, so setEventHandler has to be called before init. The handler
 * is shared by every caller and is cleared in onDestroy.
 */
package com.ixlefen.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.api.YWChannelProvider;
import com.ixlefen.commonsdk.callback.OnCommonSDKInitCallback;
import com.ixlefen.commonsdk.callback.OnQueryServerTimeCallback;
import com.ixlefen.commonsdk.tasks.YWCommonSDKTask;
import com.ixlefen.union.sdk.ad.YWAdvertisementProvider;
import com.yw.game.sdk.IYWSDKProvider;
import com.yw.game.sdk.callback.OnGMADCallback;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMPlayVideoCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnGetBalanceCallback;
import com.yw.game.sdk.callback.OnGiftCallBack;
import com.yw.game.sdk.callback.OnRealNameCallback;
import com.yw.game.sdk.callback.OnShareCallback;
import com.yw.game.sdk.consts.ErrorCode;
import com.yw.game.sdk.http.ApiConfig;
import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.L;
import com.yw.game.sdk.utils.NetUtils;
import com.yw.game.sdk.utils.ToastUtil;
import com.yw.game.sdk.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 通用SDK
 */
public class YWCommonSDK implements IYWSDKProvider {

    private static final String TAG = "YWCommonSDK";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static YWCommonSDK ywCommonSDK;
    /**
     * Static, so one handler serves every caller; setEventHandler sets it, the init callbacks read
     * it, and onDestroy clears it.
     */
    private static IYWEventHandler eventHandler;
    /**
     * Server time in milliseconds; it stays -1 when the server-time query fails or has not
     * returned yet.
     */
    private long serverTime = -1;
    /**
     * Copied from the config's timeInterval field during init; it is 0 when that field is absent.
     */
    public long limitTime;
    /**
     * Notice content from the game-info response; it stays empty until init succeeds, or when the
     * notice has no content.
     */
    private static String announceMentContent = "";
    /**
     * True when the config's online field is nonzero; false when it is zero or absent.
     */
    private static boolean isOnline;

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static YWCommonSDK getInstance() {
        if (ywCommonSDK == null) {
            ywCommonSDK = new YWCommonSDK();
        }
        return ywCommonSDK;
    }

    /**
     * Must be set before init, because the init failure paths call straight into this handler.
     */
    public void setEventHandler(IYWEventHandler yweventHandler) {
        eventHandler = yweventHandler;
    }

    /**
     * SDK 初始化
     *
     * @param activity
     * @param jsonObject
     */
    @Override
    public void init(final Activity activity, final JSONObject jsonObject) {
        // The only early return is when offline: a toast is shown, and the event handler is not
        // called, so the game receives no onInitComplete.
        L.e(TAG,"Init YWCommon SDK.");
        // 判断网络
        if (!NetUtils.isConnected(activity)){
            ToastUtil.showLong(activity, "请检查网络！");
            return;
        }
        // Logging and API configuration are set up here, ahead of the server-time query that
        // starts the asynchronous chain.
        L.init(activity);
        ApiConfig.init(activity);
        // optString yields an empty string when gameId is missing, so the stored id is never null.
        YWCommonApplication.setGameId(jsonObject.optString("gameId"));

        // Init continues asynchronously from here, through getServerTime, then doInit, then
        // doInitSDK.
        getServerTime(activity, jsonObject);
    }

    /**
     * Second step: lets the channel run its pre-init. The game-info request starts only when that
     * pre-init succeeds; otherwise init ends with ERROR_INIT_FAILED.
     */
    private void doInit(Activity activity, JSONObject jsonObject) {

        // doInitSDK runs inside the provider's onSuccess, so it always follows a completed
        // pre-init.
        YWChannelProvider.getInstance(activity).initAhead(activity, new OnChannelInitAhead() {
            @Override
            public void onSuccess(String s) {
                doInitSDK(activity, jsonObject);
            }

            @Override
            public void onFailed(String s) {
                getEventHandler().onInitComplete(ErrorCode.ERROR_INIT_FAILED, "channel init failed");
            }
        });

    }

    /**
     * 获取时间戳
     * @param activity
     * @param jsonObject
     */
    private void getServerTime(final Activity activity, final JSONObject jsonObject) {

        // 获取服务器时间戳
        YWCommonSDKTask.getInstance().getServerTime(activity, new OnQueryServerTimeCallback() {
            // The server sends the time in seconds, and it is stored in milliseconds both in Utils
            // and in this instance; for example "120" becomes 120000.
            @Override
            public void onSuccess(String s) {
                Utils.setServerTime(Long.valueOf(s) * 1000);
                serverTime = Long.valueOf(s)*1000;
                doInit(activity, jsonObject);
            }

            @Override
            public void onError(int errCode, String msg) {
                // A failed time query does not stop init: serverTime stays -1 and the chain still
                // moves on to doInit.
                doInit(activity, jsonObject);
            }
        });

    }

    /**
     * Final step: fetches the game info and applies it to this instance, the channel and the ad
     * SDK.
     */
    private void doInitSDK(final Activity activity, final JSONObject jsonObject) {

        YWCommonSDKTask.getInstance().getGameInfo(activity, jsonObject, new OnCommonSDKInitCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                L.d(TAG, "getGameInfo() onSuccess.");
                if (body != null) {
                    try {
                        // getJSONObject throws JSONException when config or message is missing or
                        // is not an object; the catch below then fails init.
                        JSONObject config = body.getJSONObject("config");
                        JSONObject notice = body.getJSONObject("message");

                        // optInt gives 0 for a missing field, so an absent online flag counts as
                        // offline; any nonzero value, such as 2, counts as online.
                        isOnline = config.optInt("online") == 0 ? false : true;
                        limitTime = config.optLong("timeInterval");
                        // These fields are stored before the channel is initialized, and the
                        // channel receives the caller's original init JSON rather than the
                        // response body.
                        announceMentContent = notice.optString("content");
                        // 初始化渠道
                        YWChannelProvider.getInstance(activity).init(activity, jsonObject);
                        // 接入广告
                        String adParamStr = body.optString("ad");
                        L.d(TAG, "adParamStr:" + adParamStr);
                        // The ad SDK is initialized only when the response carries a non-empty ad
                        // value; optString gives an empty string when the key is absent.
                        if (!TextUtils.isEmpty(adParamStr)) {
                            YWAdvertisementProvider.getInstance().init(activity, adParamStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Passes the parse error text on as the message; reading the static field
                        // here gives the same handler that getEventHandler() returns.
                        eventHandler.onInitComplete(ErrorCode.ERROR_INIT_FAILED, e.toString());
                    }
                }else {
                    // A null body counts as an init failure.
                    getEventHandler().onInitComplete(ErrorCode.ERROR_INIT_FAILED, "response is null");
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                L.e(TAG, "onError(), msg:" + msg);
                // ChannelSDKUtils folds the server's code and message into one string; the code
                // passed to the handler is always ERROR_INIT_FAILED.
                eventHandler.onInitComplete(ErrorCode.ERROR_INIT_FAILED, ChannelSDKUtils.generateResultMsg(errCode, msg));
            }
        });
    }

    /**
     * SDK 登录
     *
     * @param activity
     * @param jsonObject
     */
    @Override
    public void login(Activity activity, JSONObject jsonObject) {

        // Forwards the call unchanged to the channel provider for this activity, as the other SDK
        // calls below do when they touch no local state.
        YWChannelProvider.getInstance(activity).login(activity, jsonObject);
    }

    /**
     * SDK 支付接口
     *
     * @param activity
     * @param jsonObject
     */
    @Override
    public void pay(Activity activity, JSONObject jsonObject) {

        YWChannelProvider.getInstance(activity).pay(activity, jsonObject);
    }

    /**
     * 获取应用宝余额
     */
    @Override
    public void getYinYongBaoBalance(final Activity activity, final JSONObject jsonObject, OnGetBalanceCallback callback) {

        // The callback goes straight to the provider, which alone decides when and how it is
        // called.
        YWChannelProvider.getInstance(activity).getYinYongBaoBalance(activity, jsonObject, callback);
    }


    /**
     * 获取实名信息
     *
     * @param activity
     * @param onRealNameCallback
     */
    @Override
    public void getRealNameInfo(Activity activity, final OnRealNameCallback onRealNameCallback) {

        YWChannelProvider.getInstance(activity).getRealNameInfo(activity, onRealNameCallback);
    }

    /**
     * 显示工具栏
     *
     * @param activity
     */
    @Override
    public void showMenubar(Activity activity) {

        YWChannelProvider.getInstance(activity).showMenubar(activity);
    }

    /**
     * 隐藏工具栏
     *
     * @param activity
     */
    @Override
    public void hideMenubar(Activity activity) {

        YWChannelProvider.getInstance(activity).hideMenubar(activity);
    }

    /**
     * 注销帐号
     *
     * @param activity
     * @param jsonObject
     */
    @Override
    public void logout(Activity activity, JSONObject jsonObject) {

        YWChannelProvider.getInstance(activity).logout(activity, jsonObject);
    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param jsonObject
     */
    @Override
    public void exit(Activity activity, JSONObject jsonObject) {

        YWChannelProvider.getInstance(activity).exit(activity, jsonObject);

    }

    /**
     * 设置额外数据
     *
     * @param activity 上下文<br>
     * @param map Map key-value<br>
     */
    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> map) {

        YWChannelProvider.getInstance(activity).setExtraData(activity, map);
    }

    @Override
    public boolean hasLogout(Activity activity) {

        // Returns whatever the provider reports; this class keeps no logout state of its own.
        return YWChannelProvider.getInstance(activity).hasLogout(activity);
    }

    @Override
    public void onStart(Activity activity) {
        L.d(TAG, "onStart()");
        YWChannelProvider.getInstance(activity).onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        L.d(TAG, "onReStart()");
        YWChannelProvider.getInstance(activity).onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        L.d(TAG, "onNewIntent()");
        YWChannelProvider.getInstance(activity).onNewIntent(activity, intent);
    }


    /**
     * 在Activity的onActivityResult中调用：
     * <pre>
     *     public void onActivityResult(int requestCode, int resultCode, Intent data) {
     *         super.onActivityResult(requestCode, resultCode, data);
     *         YWCommonSDK.getInstance().onActivityResult(this,requestCode, resultCode, data);
     *     }
     * </pre>
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        L.d(TAG, "onActivityResult()");
        // Forwarded so the channel can handle results from activities it started; request and
        // result codes pass through unchanged.
        YWChannelProvider.getInstance(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 在Activity的onResume中调用：
     * 	@Override
     * 	protected void onResume() {
     * 		YWCommonSDK.getInstance().onResume(this);
     * 		super.onResume();
     *    }
     *
     * @param activity
     */
    @Override
    public void onResume(Activity activity) {
        L.d(TAG, "onResume()");
        YWChannelProvider.getInstance(activity).onResume(activity);
    }

    /**
     * 在Activity的onPause中调用：
     *           @Override
     *           protected void onPause() {
     *      super.onPause();
     *      YWCommonSDK.getInstance().onPause(this);
     *
     * }
     *
     * @param activity
     */
    @Override
    public void onPause(Activity activity) {
        L.d(TAG, "onPause()");
        YWChannelProvider.getInstance(activity).onPause(activity);
    }

    /**

     * onStop
     *         @Override
     *            protected void onStop() {
     *                    super.onStop();
     *        YWCommonSDK.getInstance().onStop(this);
     *
     *    }
     *
     * @param activity
     */
    @Override
    public void onStop(Activity activity) {
        L.d(TAG, "onStop()");
        YWChannelProvider.getInstance(activity).onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        L.e(TAG, "onDestory()");
        // The provider is torn down first and the shared handler is dropped after it, so
        // getEventHandler returns null until setEventHandler is called again.
        YWChannelProvider.getInstance(activity).onDestroy(activity);
        eventHandler = null;
    }

    @Override
    public void share(Activity activity, int channelType, String type, List<Uri> imageUris, List<Bitmap> bmList, OnShareCallback callback) {
        L.d(TAG, "share()");
        // Image URIs and bitmaps are both passed on as given; this class does not check which list
        // is used.
        YWChannelProvider.getInstance(activity).share(activity, channelType, type, imageUris, bmList, callback);
    }

    /**
     * 显示浮标
     *
     * @param activity
     */
    @Override
    public void addWidget(Activity activity, boolean onRight) {
        L.d(TAG, "addWidget()");
        YWChannelProvider.getInstance(activity).addWidget(activity, onRight);
    }

    @Override
    public void removeWidget(Activity activity) {
        L.d(TAG, "removeWidget()");
        YWChannelProvider.getInstance(activity).removeWidget(activity);
    }

    @Override
    public void firebaseAnalyticsEvent(Activity activity, String type, JSONObject jsonObject) {
        // Analytics events are forwarded with their type; this class neither validates nor records
        // them.
        YWChannelProvider.getInstance(activity).firebaseAnalyticsEvent(activity, type, jsonObject);
    }

    @Override
    public void adjustTrackEvent(Activity activity, JSONObject jsonObject) {
        YWChannelProvider.getInstance(activity).adjustTrackEvent(activity, jsonObject);
    }

    @Override
    public void doShare(Activity activity, JSONObject shareJO, OnShareCallback onShareCallback) {
        YWChannelProvider.getInstance(activity).doShare(activity, shareJO, onShareCallback);
    }

    @Override
    public void doCPShareLink(Activity activity, String title, String description,
                              String url, OnShareCallback onShareCallback) {
        YWChannelProvider.getInstance(activity).doCPShareLink(activity, title, description, url, onShareCallback);
    }

    @Override
    public void doCPShareImage(Activity activity, String title, String description, String url, OnShareCallback onShareCallback) {

        YWChannelProvider.getInstance(activity).doCPShareImage(activity, title, description, url, onShareCallback);
    }

    @Override
    public void doCPShareLocalImage(Activity activity, String title, String description, String url, OnShareCallback onShareCallback) {
        YWChannelProvider.getInstance(activity).doCPShareLocalImage(activity, title, description, url, onShareCallback);
    }

    @Override
    public void doShowAD(Activity activity, JSONObject jsonObject, OnGMADCallback onAdCallback) {

        // Both ad display and rewarded-video playback are handled by the provider, and the
        // callbacks are forwarded unchanged.
        YWChannelProvider.getInstance(activity).doShowAD(activity, jsonObject, onAdCallback);
    }

    @Override
    public void showBind(Activity activity, JSONObject params, OnGMBindCallback callback) {

        YWChannelProvider.getInstance(activity).showBind(activity, params, callback);
    }

    @Override
    public void doQueryBind(Activity activity, JSONObject params, OnGMQueryBindCallback callback) {
        YWChannelProvider.getInstance(activity).doQueryBind(activity, params, callback);
    }

    @Override
    public void doEventInfo(Activity activity, String eventInfo) {
        YWChannelProvider.getInstance(activity).doEventInfo(activity, eventInfo);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWChannelProvider.getInstance(activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void showServiceCenter(Activity activity) {
        YWChannelProvider.getInstance(activity).showServiceCenter(activity);
    }

    @Override
    public void playVideo(Activity activity, String adId, int rewardType, OnGMPlayVideoCallback onGMPlayVideoCallback) {
        YWChannelProvider.getInstance(activity).playVideo(activity, adId, rewardType, onGMPlayVideoCallback);
    }

    @Override
    public void showQuestions(Activity activity) {
        YWChannelProvider.getInstance(activity).showQuestions(activity);
    }

    public int getChannelId(Activity activity) {
        // Channel ids come from ChannelSDKUtils, not from the provider; the splash activity uses
        // them to choose channel-specific startup steps.
        return ChannelSDKUtils.getChannelId(activity);
    }

    public int getSubChannelId(Activity activity) {
        return ChannelSDKUtils.getSubChannelId(activity);
    }

    /**
     * May return null before setEventHandler is called or after onDestroy.
     */
    public static IYWEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Callbacks the game implements to receive results; within this class only onInitComplete is
     * called, and only for init failures.
     */
    public interface IYWEventHandler {
        void onInitComplete(int code, String msg);

        void onLoginComplete(int code, String data);

        void onPayComplete(int code, String msg);

        void onLogoutComplete(String result);

        void onExitComplete(String result);

        void onAnnouncement();

        void onGiftClick(String url, OnGiftCallBack callback);

        void onShareClick();
    }

    /**
     * 初始化前半部分回调
     */
    public interface OnChannelInitAhead {
        /**
         * 成功
         */
        void onSuccess(String msg);

        /**
         * 失败
         */
        void onFailed(String msg);
    }

}
