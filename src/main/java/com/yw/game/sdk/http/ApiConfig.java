/*
 * Builds the addresses of the union server calls by appending a fixed path to one shared base
 * address. The base address is set by init from the app's asset. Until init runs, or when the
 * asset or key is missing, the base is "", so each getter returns a bare path such as "/api/init".
 */
package com.yw.game.sdk.http;

import android.app.Activity;

import com.yw.game.sdk.consts.Consts;
import com.yw.game.sdk.utils.Utils;

import org.json.JSONObject;

/**
 * Addresses of the union server's calls. The server's base address is the app's own setting
 * "unionServer" in the asset ywunioninfo (e.g. {"unionServer": "http://127.0.0.1:18080"}), read
 * by init.
 */
public class ApiConfig {

    public static final String KEY_UNION_SERVER = "unionServer";

    /**
     * "" until init; shared by every getter, so init must run before any address is used.
     */
    private static String baseUrl = "";

    public static void init(Activity activity) {
        JSONObject info = Utils.getAssetsJson(activity, Consts.ASSETS_YW_APP_INFO);
        baseUrl = info == null ? "" : info.optString(KEY_UNION_SERVER);
    }

    public static String getServerTimeTW() {
        return baseUrl + "/api/time";
    }

    public static String getInitUrl() {
        return baseUrl + "/api/init";
    }

    public static String getLoginUrl() {
        return baseUrl + "/api/login";
    }

    public static String getBanlanceParam() {
        // The three yyb addresses share the "/api/yyb" prefix; the other getters sit directly
        // under "/api".
        return baseUrl + "/api/yyb/balance";
    }

    public static String getYinYongBaoPayParam() {
        return baseUrl + "/api/yyb/pay";
    }

    public static String getApiYinYongBaoCheckPay() {
        return baseUrl + "/api/yyb/check";
    }

    public static String getPayParam() {
        return baseUrl + "/api/pay";
    }

    public static String getApiCheckPay() {
        return baseUrl + "/api/pay/check";
    }

    public static String getSendRoleUrl() {
        return baseUrl + "/api/role";
    }

    public static String getReportDataUrl() {
        return baseUrl + "/api/report";
    }

    public static String getLimitTimeGet() {
        return baseUrl + "/api/limit/get";
    }

    public static String getLimitTimeAdd() {
        return baseUrl + "/api/limit/add";
    }

    public static String getRealName() {
        return baseUrl + "/api/realname";
    }

    public static String getBindTourist() {
        return baseUrl + "/api/tourist/bind";
    }
}
