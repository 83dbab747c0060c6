/*
 * Builds and sends the game-side requests. Each method starts from params, which gives a fresh map
 * holding the action and the fields every request shares, adds its own fields and hands the map to
 * GmHttpPresenter.request. Results reach the caller's HttpRequestCallback; the share URL and share
 * source requests go through global, which adapts a GlobalCallback. A few requests read the answer
 * themselves and put what they find into Config (settings, device accounts, pay flags). The push
 * token and pay exception log requests are sent with no callback at all.
 */
package com.global.sdk.manager;

import android.app.Activity;

import com.global.sdk.base.Config;
import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.model.NoticeInfo;
import com.global.sdk.model.SettingInfo;
import com.global.sdk.model.ShareBean;
import com.global.sdk.model.TranslationBean;
import com.global.sdk.model.DeviceAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game-side requests to the gm88 server: settings, notices, share, roles, translation, pay. */
public class GameHttpManager {
    /**
     * Shared by the answer readers below to turn parts of the JSON answer into models.
     */
    private static final Gson gson = new Gson();

    /**
     * Returns a new map on each call, so a caller may add or overwrite fields without touching
     * other requests. Both gaid and device_no carry Config's getAd value.
     */
    private static Map<String, String> params(String action) {
        Map<String, String> p = new HashMap<>();
        p.put("action", action);
        p.put("game_id", Config.getInstance().getGameId());
        p.put("lang", GmHttpManager.getLang());
        p.put("gaid", Config.getInstance().getAd());
        p.put("device_no", Config.getInstance().getAd());
        p.put("promote", Config.getInstance().getPromoteName());
        // Before login the token is sent as an empty string rather than left out, so the key is
        // always present.
        p.put("token", Config.getInstance().isLogin() ? Config.getInstance().getmUser().getToken() : "");
        return p;
    }

    /**
     * Only success and failure are passed on to g: onSuccess goes to onSuccess and onFail goes to
     * onFailed.
     */
    private static HttpRequestCallback global(GlobalCallback g) {
        return new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                g.onSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                g.onFailed(msg);
            }
        };
    }

    /** The system settings into Config (the ad rules, rating prompts, switches and the overseas-IP flag). */
    public static void doGetSysSetting(HttpRequestCallback cb) {
        // The reader takes the "setting" object, stores it in Config, then gives the caller the
        // model through onSuccessObj and the whole answer through onSuccess, in that order. An
        // answer without "setting" throws in getJSONObject, which the presenter turns into onError
        // with nothing stored.
        GmHttpPresenter.request(params("system.get_setting"), null, null, cb, (o, c) -> {
            SettingInfo setting = gson.fromJson(o.getJSONObject("setting").toString(), SettingInfo.class);
            Config.getInstance().setSetting(setting);
            c.onSuccessObj(setting);
            c.onSuccess(o.toString());
        });
    }

    public static void doGetNoticeSetting(HttpRequestCallback cb) {
        // Because NoticeInfo is given, the whole answer is parsed into it for onSuccessObj, and
        // onSuccess then gets the raw JSON.
        GmHttpPresenter.request(params("system.get_notice"), NoticeInfo.class, cb);
    }

    public static void doGetShareURL(String articleId, String linkType, GlobalCallback cb) {
        Map<String, String> p = params("share.get_url");
        p.put("article_id", articleId);
        p.put("link_type", linkType);
        GmHttpPresenter.request(p, null, global(cb));
    }

    public static void doGetShareSource(GlobalCallback cb) {
        GmHttpPresenter.request(params("share.get_source"), null, global(cb));
    }

    public static void getShareInfo(String shareId, String shareName, String uName, String server, String code, HttpRequestCallback cb) {
        Map<String, String> p = params("share.get_info");
        p.put("share_id", shareId);
        p.put("share_name", shareName);
        p.put("uname", uName);
        p.put("server", server);
        p.put("code", code);
        GmHttpPresenter.request(p, ShareBean.class, cb);
    }

    public static void doUpadateRole(String spotType, String roleLevel, String vipLevel, String roleName, String roleServer,
                                     String serverName, String roleId, String zoneId, String zoneName, String zoneUserID,
                                     HttpRequestCallback cb) {
        Map<String, String> p = params("game.update_role");
        p.put("spot_type", spotType);
        p.put("role_level", roleLevel);
        p.put("vip_level", vipLevel);
        p.put("role_name", roleName);
        // The parameter names and the server's field names differ here: roleServer goes out as
        // server_id, and zoneUserID further down goes out as global_role_id.
        p.put("server_id", roleServer);
        p.put("server_name", serverName);
        p.put("role_id", roleId);
        p.put("zone_id", zoneId);
        p.put("zone_name", zoneName);
        p.put("global_role_id", zoneUserID);
        GmHttpPresenter.request(p, null, cb);
    }

    /** The accounts used before on this device (the advertising id) into Config.getDeviceInfoList. */
    public static void getDeviceAccount() {
        // No callback is passed, so the presenter uses a blank one; the reader stores the
        // "accounts" array as a list of DeviceAccount and reports nothing. If the array is
        // missing, getJSONArray throws and Config's list is left as it was.
        GmHttpPresenter.request(params("user.device_account"), null, null, null, (o, c) -> {
            List<DeviceAccount> users = gson.fromJson(o.getJSONArray("accounts").toString(), new TypeToken<List<DeviceAccount>>() { }.getType());
            Config.getInstance().setDeviceInfoList(users);
        });
    }

    public static void translationText2Game(String text, String lang, HttpRequestCallback cb) {
        Map<String, String> p = params("game.translate");
        p.put("text", text);
        p.put("target_lang", lang);
        GmHttpPresenter.request(p, TranslationBean.class, cb);
    }

    public static void pushFcmToken(String token) {
        Map<String, String> p = params("system.push_token");
        p.put("fcm_token", token);
        // Sent with no model and no callback, so neither success nor failure reaches anyone.
        GameHttpPresenter.doNeedNotResult(p);
    }

    /** Tells the server of a Google purchase (it checks the signature); its answer's pay flags go to Config. */
    public static void doPostPaySucc(String notifyUrl, int responseCode, String purchaseData, String dataSignature,
                                     String developerPayload, HttpRequestCallback cb) {
        Map<String, String> p = params("pay.notify");
        p.put("notify_url", notifyUrl);
        // The int code is sent as its decimal text, e.g. 0 becomes "0".
        p.put("response_code", String.valueOf(responseCode));
        p.put("purchase_data", purchaseData);
        p.put("signature", dataSignature);
        p.put("developer_payload", developerPayload);
        // pay_flags is optional. When the answer has it, Config gets it before onSuccess delivers
        // the whole answer; when it does not, Config's flags stay as they were.
        GmHttpPresenter.request(p, null, null, cb, (o, c) -> {
            if (o.has("pay_flags")) Config.getInstance().setPayFlags(o.getJSONObject("pay_flags"));
            c.onSuccess(o.toString());
        });
    }

    public static void doOrderRepair(String orderId, String purchaseData, String dataSignature, HttpRequestCallback cb) {
        Map<String, String> p = params("pay.order_repair");
        p.put("order_id", orderId);
        p.put("purchase_data", purchaseData);
        p.put("signature", dataSignature);
        GmHttpPresenter.request(p, null, cb);
    }

    public static void logPayExceptionEvent(String purchaseData) {
        Map<String, String> p = params("pay.exception_log");
        p.put("purchase_data", purchaseData);
        // Fire-and-forget, like pushFcmToken.
        GameHttpPresenter.doNeedNotResult(p);
    }

    public static void doCreatOrder(Activity activity, String payType, String useCoins, int useCoinType, String notifyUrl,
                                    String productName, String price, String productId, String extra, String roleid,
                                    String serverid, HttpRequestCallback cb) {
        Map<String, String> p = params("pay.create_order");
        p.put("pay_type", payType);
        p.put("use_coins", useCoins);
        // useCoinType is sent as its decimal text, e.g. 1 becomes "1".
        p.put("use_coin_type", String.valueOf(useCoinType));
        p.put("notify_url", notifyUrl);
        p.put("product_name", productName);
        p.put("price", price);
        p.put("product_id", productId);
        p.put("extra", extra);
        p.put("role_id", roleid);
        p.put("server_id", serverid);
        GmHttpPresenter.request(p, null, cb);
    }

    public static void doGetGameURL(HttpRequestCallback cb) {
        GmHttpPresenter.request(params("game.get_url"), null, cb);
    }
}
