/*
 * Connects the union SDK's channel, gm88 and lifecycle interfaces to GMSDK's static calls. Each
 * request method first stores its callback in a field and then calls GMSDK. GMSDK reports every
 * outcome through the one GMCallback registered in init, and onGMCallBack routes each code to the
 * stored callback of that kind. Results therefore reach the game only after init has registered
 * that callback. A newer request replaces the stored callback of an earlier one of the same kind.
 * Activity lifecycle, permission, intent and activity-result events are handed to GMSDK unchanged.
 */
package com.yw.game.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.global.sdk.ADSDK;
import com.global.sdk.GMSDK;
import com.global.sdk.base.Config;
import com.global.sdk.manager.GMCallback;
import com.gm.wzsgdcz.sdk.model.User;
import com.yw.game.sdk.IYWChannel;
import com.yw.game.sdk.IYWSDKGM88;
import com.yw.game.sdk.IYWSDKLifecycle;
import com.yw.game.sdk.callback.OnChannelExitCallback;
import com.yw.game.sdk.callback.OnChannelInitedCallback;
import com.yw.game.sdk.callback.OnChannelLoginCallback;
import com.yw.game.sdk.callback.OnChannelLogoutCallback;
import com.yw.game.sdk.callback.OnChannelPayCallback;
import com.yw.game.sdk.callback.OnGMADCallback;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMPlayVideoCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnShareCallback;
import com.yw.game.sdk.consts.ExtraDataParams;
import com.yw.game.sdk.consts.YWPayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gm88 channel: every call goes to com.global.sdk.GMSDK, and the codes GMSDK sends back
 * through its callback are handed to the callback of the call that is waiting for them.
 */
public class GM88Channel implements IYWChannel, IYWSDKGM88, IYWSDKLifecycle {
    private static final String TAG = "GM88Channel";
    private static final String CHANNEL_NAME = "gm88";

    /**
     * Each field holds the callback of the latest request of its kind. The init, bind and
     * query-bind callbacks are cleared once answered. The login, logout, pay and ad callbacks stay
     * set until replaced, so a repeated code reaches them again.
     */
    private OnChannelInitedCallback initedCallback;
    private OnChannelLoginCallback loginCallback;
    private OnChannelLogoutCallback logoutCallback;
    private OnChannelPayCallback payCallback;
    private OnGMQueryBindCallback queryBindCallback;
    private OnGMBindCallback bindCallback;
    private OnGMADCallback adCallback;

    @Override
    public void init(Activity mActivity, JSONObject params, OnChannelInitedCallback callback) {
        // Stored before GMSDK is started, so a code 100 sent during initMainActivity already finds
        // it.
        initedCallback = callback;
        GMSDK.setCallBack(new GMCallback() {
            @Override
            public void onCallBack(int code, Object data) {
                // Null data becomes "", so onGMCallBack, result and userData never see null.
                onGMCallBack(code, data == null ? "" : data.toString());
            }
        });
        GMSDK.initMainActivity(mActivity);
    }

    /**
     * GMSDK answers every call through this one callback; the code tells which call it ends.
     */
    void onGMCallBack(int code, String data) {
        Log.d(TAG, "callback " + code + " " + data);
        // Codes not listed here are ignored, and a code that arrives with no callback waiting is
        // dropped.
        switch (code) {
            case 100:
                if (initedCallback != null) {
                    // The game receives the data wrapped by result, e.g.
                    // {"channelname":"gm88","data":"..."}.
                    initedCallback.onSuccess(result(data));
                    // GMSDK may send 100 again later; the channel is inited once.
                    initedCallback = null;
                }
                break;
            case 113:
                if (loginCallback != null) {
                    // For 113 the game does not get the raw data; userData builds the user record
                    // around it instead.
                    loginCallback.onSuccess(userData(data));
                }
                break;
            case 115:
            // Both 115 and 116 complete the stored logout callback in the same way.
            case 116:
                if (logoutCallback != null) {
                    logoutCallback.onComplete(result(data));
                }
                break;
            // Codes 200, 201 and 202 go to the success, cancel and failure methods of the last pay
            // call, each wrapped by result.
            case 200:
                if (payCallback != null) {
                    payCallback.onSuccess(result(data));
                }
                break;
            case 201:
                if (payCallback != null) {
                    payCallback.onCanceled(result(data));
                }
                break;
            case 202:
                if (payCallback != null) {
                    payCallback.onFailed(result(data));
                }
                break;
            // The ad codes 511, 512 and 514 pass the raw data text, without the result wrapper.
            case 511:
                if (adCallback != null) {
                    adCallback.onSuccess(data);
                }
                break;
            case 512:
                if (adCallback != null) {
                    adCallback.onFailed(data);
                }
                break;
            case 514:
                if (adCallback != null) {
                    adCallback.onBaned(data);
                }
                break;
            case 601:
                // 601 also ends a bind made on GMSDK's bind screen
                if (bindCallback != null) {
                    bindCallback.onSuccess(data);
                    bindCallback = null;
                }
            case 602:
            case 603:
                // The query-bind callback is answered once, with the code itself so the game can
                // tell 602 from 603, and then cleared.
                if (queryBindCallback != null) {
                    queryBindCallback.onQueryBind(code, data);
                    queryBindCallback = null;
                }
                break;
            case 1101:
                // the feature is off on this build of GMSDK
                if (bindCallback != null) {
                    // Code 1101 fails the waiting bind and clears it, so a later 601 cannot reach
                    // the same callback.
                    bindCallback.onFailed(data);
                    bindCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * JSONException here could only come from a null name, so the fallback keeps whatever was put.
     * Example: data "ok" gives {"channelname":"gm88","data":"ok"}.
     */
    private String result(Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("channelname", CHANNEL_NAME);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The logged-in gm88 user as the union server takes it, with the game URL that 113 carries.
     */
    private String userData(String data) {
        JSONObject json = new JSONObject();
        try {
            // The user comes from GMSDK's Config singleton, not from data; data is only the game
            // URL that code 113 carries.
            User user = Config.getInstance().getmUser();
            // With no user recorded yet, the JSON holds gameUrl alone, with no channelUserId or
            // token.
            if (user != null) {
                json.put("channelUserId", user.getUid());
                json.put("token", user.getToken());
                // isVisitor is true only when the login type is exactly "guest"; any other or null
                // type gives false.
                json.put("isVisitor", "guest".equals(user.getLoginType()));
            }
            json.put("gameUrl", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void login(Activity mActivity, JSONObject params, OnChannelLoginCallback callback) {
        loginCallback = callback;
        GMSDK.doLogin();
    }

    @Override
    public void logout(Activity mActivity, JSONObject params, OnChannelLogoutCallback callback) {
        logoutCallback = callback;
        GMSDK.doLogout();
    }

    /**
     * payParams are the game's order with the union server's (ywOrderId, notifyUrl); GMSDK.pay
     * reads them under its own names, the union order going as the extra that comes back on notify.
     */
    @Override
    public void pay(final Activity mActivity, JSONObject payParams, OnChannelPayCallback callback) {
        // The pay callback is not cleared after it is answered, so it stays until the next pay
        // call.
        payCallback = callback;
        Map<String, String> orderInfo = new HashMap<>();
        // optString gives "" for a missing key, so every key that GMSDK reads is present, possibly
        // empty.
        orderInfo.put("productPrice", payParams.optString(YWPayParams.PAY_AMOUNT));
        // The union order id goes as GMSDK's "extra", which comes back on notify and ties the gm88
        // payment to the union order.
        orderInfo.put("extra", payParams.optString(YWPayParams.PAY_YW_ORDER_ID));
        orderInfo.put("productId", payParams.optString(YWPayParams.PAY_PRODUCT_ID));
        orderInfo.put("productName", payParams.optString(YWPayParams.PAY_PRODUCT_NAME));
        orderInfo.put("roleId", payParams.optString(YWPayParams.PAY_ROLE_ID));
        orderInfo.put("roleName", payParams.optString(YWPayParams.PAY_ROLE_NAME));
        orderInfo.put("serverId", payParams.optString(YWPayParams.PAY_SERVER_ID));
        orderInfo.put("serverName", payParams.optString(YWPayParams.PAY_SERVER_NAME));
        orderInfo.put("notifyUrl", payParams.optString(YWPayParams.PAY_NOTIFY_URL));
        GMSDK.doPay(orderInfo);
    }

    /**
     * gm88 has no exit screen of its own, so the game exits directly.
     */
    @Override
    public void exit(Activity mActivity, JSONObject params, OnChannelExitCallback callback) {
        // Always "0", returned at once, without calling GMSDK.
        callback.onComplete("0");
    }

    /**
     * The extra-data type (1 create role, 3 level up, 4 enter game) is GMSDK's spot type.
     */
    @Override
    public void setExtraData(Activity activity, HashMap<String, String> hashMap) {
        try {
            JSONObject extra = new JSONObject();
            // hashMap.get gives null for a missing entry, and put with a null value leaves that
            // key out of the JSON.
            extra.put("roleId", hashMap.get(ExtraDataParams.EXTRA_ROLE_ID));
            extra.put("roleName", hashMap.get(ExtraDataParams.EXTRA_ROLE_NAME));
            extra.put("roleLevel", hashMap.get(ExtraDataParams.EXTRA_ROLE_LEVEL));
            extra.put("roleServer", hashMap.get(ExtraDataParams.EXTRA_ZONE_ID));
            extra.put("serverName", hashMap.get(ExtraDataParams.EXTRA_ZONE_NAME));
            extra.put("vipLevel", hashMap.get(ExtraDataParams.EXTRA_VIP));
            JSONObject spot = new JSONObject();
            // The event type is passed through as the map's text, e.g. "3" for level up, with the
            // role data nested under "extra".
            spot.put("spotType", hashMap.get(ExtraDataParams.EXTRA_EVENT_TYPE));
            spot.put("extra", extra);
            GMSDK.doSpot(spot.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doQueryBind(Activity mActivity, JSONObject extDatas, OnGMQueryBindCallback callback) {
        // Answered by code 602 or 603 in onGMCallBack, and then cleared.
        queryBindCallback = callback;
        GMSDK.doQueryBind();
    }

    @Override
    public void doShowAD(Activity mActivity, JSONObject extDatas, OnGMADCallback callback) {
        adCallback = callback;
        // A null extDatas is sent as "". Results are matched only through codes 511, 512 and 514
        // in onGMCallBack.
        ADSDK.getInstance().doShowAD(extDatas == null ? "" : extDatas.toString());
    }

    @Override
    public void showBind(Activity mActivity, JSONObject extDatas, OnGMBindCallback callback) {
        // Ended by 601 on success or 1101 on failure, and then cleared.
        bindCallback = callback;
        GMSDK.showBind();
    }

    /**
     * GMSDK's player takes 0 for landscape and any other value for portrait.
     */
    @Override
    public void playVideo(Activity mActivity, String videoPath, int videoTime, OnGMPlayVideoCallback callback) {
        // Example: a landscape configuration gives 0; portrait, square or undefined gives 1.
        int orientation = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        GMSDK.playVideo(videoPath, videoPath, orientation);
    }

    @Override
    public void showQuestions(Activity mActivity) {
        GMSDK.showQuestions();
    }

    @Override
    public void showServiceCenter(Activity mActivity) {
        GMSDK.showServiceCenter();
    }

    @Override
    public void doCPShareLink(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback) {
        GMSDK.doCPShareLink(title, description, url);
    }

    @Override
    public void doCPShareImage(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback) {
        GMSDK.doCPShareImage(title, description, url);
    }

    @Override
    public void doCPShareLocalImage(Activity mActivity, String title, String description, String imagePath, OnShareCallback shareCallback) {
        GMSDK.doCPShareLocalImage(title, description, imagePath);
    }

    @Override
    public void doShare(Activity activity, JSONObject jsonObject, OnShareCallback callback) {
        GMSDK.doShare(jsonObject.toString());
    }

    @Override
    public void doEventInfo(Activity mActivity, String result) {
        GMSDK.doEventInfo(result);
    }

    /**
     * The remaining methods hand Android activity events to GMSDK; only onResume passes the
     * activity, and onRestart and onStart forward nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GMSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        GMSDK.onNewIntent(intent);
    }

    @Override
    public void onResume(Activity act) {
        GMSDK.onResume(act);
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
        GMSDK.onPause();
    }

    @Override
    public void onStop(Activity act) {
        GMSDK.onStop();
    }

    @Override
    public void onDestroy(Activity act) {
        GMSDK.onDestroy();
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        GMSDK.onActivityResult(requestCode, resultCode, data);
    }
}
