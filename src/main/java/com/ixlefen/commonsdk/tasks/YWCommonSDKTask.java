/*
 * Sends the SDK's backend requests for game start-up, login, payment, payment checks, role and
 * statistics reports, play-time limits, real-name checks, guest binding and server time. Each
 * public method reads identity values from YWCommonApplication and ChannelSDKUtils, merges them
 * with caller fields into a fresh string map, signs it and hands it to the shared YWRequestManager
 * as a GET or POST. Results come back asynchronously through an IYWReqCallback. Most handlers then
 * turn the reply's code field into a success body or an error code and message on the caller's
 * callback. The class keeps no state between calls apart from its single instance, so calls can be
 * made in any order, though several methods send whatever openId, chargeInfo or game id is stored
 * in YWCommonApplication at the time of the call.
 */
package com.ixlefen.commonsdk.tasks;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.ixlefen.commonsdk.callback.OnCommonLimitTimeCallback;
import com.ixlefen.commonsdk.callback.OnCommonRealNameCallback;
import com.ixlefen.commonsdk.callback.OnCommonSDKInitCallback;
import com.ixlefen.commonsdk.callback.OnCommonSDKLoginCallback;
import com.ixlefen.commonsdk.callback.OnCommonSDKPayQueryCallback;
import com.ixlefen.commonsdk.callback.OnQueryServerTimeCallback;
import com.ixlefen.commonsdk.callback.OnWeGameSDKBindTouristCallback;
import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.util.SignUtil;
import com.yw.game.sdk.consts.HttpErrorCode;
import com.yw.game.sdk.consts.QueryPayResultList;
import com.yw.game.sdk.consts.ResponseCode;
import com.yw.game.sdk.http.ApiConfig;
import com.yw.game.sdk.http.IYWReqCallback;
import com.yw.game.sdk.http.YWRequestManager;
import com.yw.game.sdk.utils.AppUtils;
import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.DeviceUtil;
import com.yw.game.sdk.utils.EncryptUtils;
import com.yw.game.sdk.utils.HttpUtil;
import com.yw.game.sdk.utils.L;
import com.yw.game.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless request builder reached through getInstance. Callers get no return values: every
 * result arrives later through the callback passed in, and sendRoleData and reportData only write
 * to the log.
 */
public class YWCommonSDKTask {

    /**
     * Log tag passed to L.d and L.e; the two play-time limit methods log through android.util.Log
     * under "limitGame" instead.
     */
    private static final String TAG = YWCommonSDKTask.class.getSimpleName();
    private static YWCommonSDKTask instance;

    /**
     * Creates the instance on the first call, checking for null once outside and once inside a
     * block synchronized on the class, so two first callers that race do not each build an
     * instance after the lock is taken.
     */
    public static YWCommonSDKTask getInstance() {
        if (instance == null) {
            synchronized (YWCommonSDKTask.class) {
                if (instance == null) {
                    instance = new YWCommonSDKTask();
                }
            }
        }
        return instance;
    }
    
    /**
     * 联运中心初始化接口
     */
    public void getGameInfo(Activity activity, JSONObject jsonObject, OnCommonSDKInitCallback callback) {
        // Start-up request, sent as a GET with every parameter in the query string. It carries two
        // signatures: certificateSign, built from the app's signing-certificate digest, and the
        // shared nonce and timestamp sign. Each server rejection code gets its own Chinese
        // message, so the caller can show why start-up failed.
        L.d(TAG, "getGameInfo()");

        //获取certificateSign
        long timestamp = Utils.getCurrentTimestamp();
        // One timestamp feeds certificateSign, sign and the timestamp parameter; reading the clock
        // again for any of them would let the sent value drift from the hashed ones.
        String psk = "YOUR_CERT_PSK";
        // Despite its name, this holds the MD5 of the app's signing certificate from
        // getAppSignatureMd5; the real package name is read separately into pkg below.
        String packageName = AppUtils.getAppSignatureMd5(activity);
        String certificateSign = timestamp + psk + packageName;
        // The hashed input is the decimal timestamp, then the fixed string, then the certificate
        // digest. For a timestamp of 123 it starts with "123". The MD5 hex is lowercased before it
        // is sent.
        certificateSign = EncryptUtils.encryptMD5ToString(certificateSign.getBytes()).toLowerCase();

        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        String pkg = AppUtils.getAppPackageName(activity);
        // getParamSign is given only the nonce and this same timestamp, and both are also sent as
        // their own parameters.
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String deviceId = DeviceUtil.getDeviceId(activity);

        Map<String, String> map = new HashMap<>();
        map.put("certificateSign", certificateSign);
        map.put("channel", String.valueOf(channelId));
        map.put("subChannel", String.valueOf(subChannelId));
        map.put("gameId", gameId);
        map.put("nonce", nonce);
        map.put("packageName", pkg);
        map.put("sign", sign);
        map.put("timestamp", String.valueOf(timestamp));
        map.put("deviceId", deviceId);
        map.put("deviceModel", DeviceUtil.getDeviceModel());
        map.put("deviceSystem", DeviceUtil.getOSVersion());
        // Device type is always sent as the literal "1"; reportData sends the same value from an
        // int.
        map.put("deviceType", "1");

        String url = ApiConfig.getInitUrl();
        // doGet takes only a URL, so generateUrlPath folds the whole map into the query string
        // here; changing the map after this line has no effect on the request.
        url = HttpUtil.generateUrlPath(url, map);
        L.d(TAG, "getGameInfo(), url:" + url);

        // The DeviceInfo header is added on the shared request manager before the GET is issued,
        // using the same device id that goes into the query.
        YWRequestManager.getInstance().addHeader("DeviceInfo", deviceId);
        YWRequestManager.getInstance().doGet(url, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                // A null reply is reported as ERROR_INTERNAL_EXCEPTION. optInt returns 0 when code
                // is missing or not a number, so such a reply is judged by whatever
                // RESPONSE_SUCCESS equals.
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        // optJSONObject gives null when body is absent or not an object, so
                        // onSuccess can receive null even on a success code.
                        JSONObject body = jsonObject.optJSONObject("body");
                        callback.onSuccess(body);
                    } else {
                        // Known rejection codes are passed on unchanged with a matching message.
                        // Any other non-success code is replaced by ERROR_UNKNOWN, so the server's
                        // own value is lost.
                        switch (code) {
                            case ResponseCode.RESPONSE_PARAMS_INVALID:
                                callback.onError(code, "参数非法");
                                break;
                            case ResponseCode.RESPONSE_TIMESTAMP_INVALID:
                                callback.onError(code, "时间错误");
                                break;
                            case ResponseCode.RESPONSE_NONCE_INVALID:
                                callback.onError(code, "随机数错误");
                                break;
                            case ResponseCode.RESPONSE_SIGN_INVALID:
                                callback.onError(code, "签名错误");
                                break;
                            case ResponseCode.RESPONSE_GAME_NOT_EXIST:
                                callback.onError(code, "游戏不存在,请检查");
                                break;
                            case ResponseCode.RESPONSE_PACKAGE_NAME_INVALID:
                                callback.onError(code, "包名错误");
                                break;
                            case ResponseCode.RESPONSE_CERTIFICATE_INVALID:
                                callback.onError(code, "证书验证错误");
                                break;
                            default:
                                // 位置错误
                                callback.onError(HttpErrorCode.ERROR_UNKNOWN, "位置错误");
                                break;
                        }
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            // Transport failures become ERROR_HTTP, with the failure text appended to "HTTP
            // Failed.".
            @Override
            public void onReqFailed(String s) {
                // 服务器错误
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 登录
     */
    public void getLoginCredential(Activity activity, String channelUserInfo, OnCommonSDKLoginCallback callback) {
        // Login request: wraps the channel's user info and posts it with the common signed fields.
        // On success the caller gets the reply's body.
        L.d(TAG, "getLoginCredential()");

        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        // getBytes throws NullPointerException before any request if channelUserInfo is null. The
        // text is Base64 encoded so it travels as a single form value; with standard Base64, "ab"
        // becomes "YWI=".
        byte[] encode = EncryptUtils.base64Encode(channelUserInfo.getBytes());
        String credential = new String(encode);
        String gameId = YWCommonApplication.getGameId();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        long timestamp = Utils.getCurrentTimestamp();
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("channel", String.valueOf(channelId));
        map.put("subChannel", String.valueOf(subChannelId));
        map.put("channelUserInfo", credential);
        map.put("gameId", gameId);
        map.put("nonce", nonce);
        map.put("timestamp", String.valueOf(timestamp));
        map.put("sign", sign);
        // Unlike getGameInfo, this posts the map as form fields, so nothing goes into the URL and
        // no DeviceInfo header is added here.
        String loginUrl = ApiConfig.getLoginUrl();
        L.d(TAG, "Call url:" + loginUrl);
        YWRequestManager.getInstance().doPost(loginUrl, map, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // optString returns "" when msg is absent, so error callbacks may get an empty
                    // message.
                    String msg = jsonObject.optString("msg");
                    // The two account codes keep both the server code and its message. Every other
                    // non-success code becomes ERROR_UNKNOWN but still carries the server's msg
                    // text, unlike getGameInfo, which uses fixed text.
                    switch (code) {
                        case ResponseCode.RESPONSE_SUCCESS:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case ResponseCode.RESPONSE_ACCOUNT_BIND_FAIL:
                        case ResponseCode.RESPONSE_CHARGE_USER_INVALID:
                            callback.onError(code, msg);
                            break;
                        default:
                            callback.onError(HttpErrorCode.ERROR_UNKNOWN, msg);
                            break;
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            // The failure text is passed as is, with no "HTTP Failed." prefix, unlike the other
            // methods.
            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, s);
            }
        });
    }
    

    /**
     * 腾讯应用宝余额
     */
    public void getYinYongBaoBalance(final Activity activity, JSONObject jsonObject, final OnCommonSDKPayQueryCallback callback){
        // Balance query for getYinYongBaoPayParams. openId and chargeInfo come from
        // YWCommonApplication, not the arguments, so they reflect whatever was stored there before
        // the call.
        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String OPEN_ID = YWCommonApplication.getOpenId();
        String chargeInfo = YWCommonApplication.getChargeInfo();

        int platformId = 0;  //默认传 0

        Map<String,String> params = new HashMap<>();
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("gameId",gameId);
        params.put("nonce", nonce);
        params.put("platformId",String.valueOf(platformId));
        params.put("openId",OPEN_ID);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);

        // chargeInfo is added after sign is computed; that is harmless here, since getParamSign
        // never sees the map.
        params.put("chargeInfo",chargeInfo);

        // The URL getter is used under its own spelling, getBanlanceParam.
        String banlance_url = ApiConfig.getBanlanceParam();

        YWRequestManager.getInstance().doPost(banlance_url, params, new IYWReqCallback() {

            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    int code = jsonObject.optInt("code");
                    // Any non-success code is passed on with a single fixed "query failed"
                    // message; the server's msg is not read.
                    if (code == ResponseCode.RESPONSE_SUCCESS){
                        JSONObject body = jsonObject.optJSONObject("body");
                        callback.onSuccess(body);
                    } else {
                        callback.onError(code,"查询失败");
                    }

                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }

        });
    }

    /**
     * 腾讯应用宝兑换
     */
    public void getYinYongBaoPayParams(final Activity activity, JSONObject jsonObject , final OnCommonSDKPayQueryCallback callback){
        // Builds an order that splits the price between the stored balance and new money, then
        // posts it to the pay-parameter endpoint for this flow. The caller supplies the balance in
        // yinyongbaoBanlance, usually taken from a getYinYongBaoBalance reply.
        L.d(TAG, "getYinYongBaoPayParams()");
        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String amount = jsonObject.optString("amount");
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String cpOrderId = jsonObject.optString("cpOrderId");
        String OPEN_ID = YWCommonApplication.getOpenId();
        String productId = jsonObject.optString("productId");
        String productName = jsonObject.optString("productName");
        String productDesc = jsonObject.optString("productDesc");
        String serverId = jsonObject.optString("serverId");
        String chargeInfo = YWCommonApplication.getChargeInfo();
        String yinyongbaoBanlance = jsonObject.optString("yinyongbaoBanlance");
        String useBalance ;
        String useMoney ;
        int platformId = 0;  //默认传 0

        // optString gives "" for a missing key. Integer.valueOf then throws NumberFormatException,
        // as it does for values like "1.5". Nothing catches it, so the exception leaves this
        // method before any request is sent.
        int amount_int = Integer.valueOf(amount);
        int blance = Integer.valueOf(yinyongbaoBanlance);

        // The balance covers as much of the price as it can and useMoney is the rest. Amount 100
        // with balance 30 gives useBalance 30 and useMoney 70; balance 150 gives useBalance 100
        // and useMoney 0. When they are equal the else branch gives useMoney 0 and useBalance
        // equal to the amount, the same result as the first branch.
        if (blance > amount_int){     //是否外拉充值
            useMoney = "0";
            useBalance = String.valueOf(amount_int);
        } else{
            useMoney = String.valueOf(amount_int - blance);
            useBalance = String.valueOf(blance);
        }

        Map<String,String> params = new HashMap<>();
        // amount is sent as the caller's original string, while useBalance and useMoney are
        // rebuilt from parsed ints. An amount of "007" is sent as "007" but yields useBalance "7".
        params.put("amount",amount);
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId", cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce", nonce);
        params.put("openId",OPEN_ID);
        params.put("platformId",String.valueOf(platformId));
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("productDesc",productDesc);
        params.put("serverId",serverId);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);
        params.put("useBalance",useBalance);
        params.put("useMoney",useMoney);
        params.put("chargeInfo",chargeInfo);

        String yyb_purchase_url = ApiConfig.getYinYongBaoPayParam();

        YWRequestManager.getInstance().doPost(yyb_purchase_url, params, new IYWReqCallback() {

            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Charge-record, charge-launch and duplicate-order codes keep the server code
                    // with a fixed message; any other code becomes ERROR_UNKNOWN.
                    switch (code) {
                        case ResponseCode.RESPONSE_SUCCESS:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case ResponseCode.RESPONSE_CHARGE_RECORD_FAIL:
                            callback.onError(code, "充值记录失败");
                            break;
                        case ResponseCode.RESPONSE_CHARGE_LAUNCH_FAIL:
                            callback.onError(code, "发起充值失败");
                            break;
                        case ResponseCode.RESPONSE_CPORDER_DUPLICATE:
                            callback.onError(code, "CP订单号重复");
                            break;
                        default:
                            callback.onError(HttpErrorCode.ERROR_UNKNOWN, "未知错误");
                            break;
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 获取订单支付参数
     */
    public void getPayParams(Activity activity, JSONObject jsonObject, final OnCommonSDKPayQueryCallback callback) {
        // Requests the payment parameters for an order. Every order field is read with optString,
        // so absent keys are sent as empty strings rather than left out. chargeInfo and openId are
        // added from YWCommonApplication.
        L.d(TAG, "getPayParams()");

        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String amount = jsonObject.optString("amount");
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String cpOrderId = jsonObject.optString("cpOrderId");
        String OPEN_ID = YWCommonApplication.getOpenId();
        String productId = jsonObject.optString("productId");
        String productName = jsonObject.optString("productName");
        String productDesc = jsonObject.optString("productDesc");
        String serverId = jsonObject.optString("serverId");
        String rate = jsonObject.optString("rate");
        String roleId = jsonObject.optString("roleId");
        String roleName = jsonObject.optString("roleName");
        String serverName = jsonObject.optString("serverName");
        String chargeInfo = YWCommonApplication.getChargeInfo();
        Map<String,String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId", cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce", nonce);
        params.put("openId",OPEN_ID);
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("productDesc",productDesc);
        params.put("serverId",serverId);
        params.put("rate",rate);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("roleId",roleId);
        params.put("roleName",roleName);
        params.put("serverName",serverName);
        params.put("sign",sign);
        // Only channel 7 gets the extra SDK version field; the channel id is looked up again here
        // rather than reusing channelId.
        if (ChannelSDKUtils.getChannelId(activity) == 7) {
            params.put("vivoSDKVersion","4.5.0");
        }

        // chargeInfo is the last field added before the request, and the log line below prints
        // only the key set.
        params.put("chargeInfo",chargeInfo);

        String url = ApiConfig.getPayParam();
        // chargeInfo 含访问令牌，只记录参数名
        L.d(TAG, "Call url:" + url + ", params:" + params.keySet());

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {

            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                // The whole reply is logged, including body; only the request side is reduced to
                // key names.
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Same code-to-message mapping as getYinYongBaoPayParams, so callers can treat
                    // both payment flows alike.
                    switch (code) {
                        case ResponseCode.RESPONSE_SUCCESS:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case ResponseCode.RESPONSE_CHARGE_RECORD_FAIL:
                            callback.onError(code, "充值记录失败");
                            break;
                        case ResponseCode.RESPONSE_CHARGE_LAUNCH_FAIL:
                            callback.onError(code, "发起充值失败");
                            break;
                        case ResponseCode.RESPONSE_CPORDER_DUPLICATE:
                            callback.onError(code, "CP订单号重复");
                            break;
                        default:
                            callback.onError(HttpErrorCode.ERROR_UNKNOWN, "未知错误");
                            break;
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 查询订单支付
     */
    @Deprecated
    public void queryPay(Activity activity, JSONObject jsonObject, final OnCommonSDKPayQueryCallback callback) {
        // Older order query that posts to the same getPayParam URL as getPayParams, but without
        // description, rate, role fields or chargeInfo. It logs under the name queryPayResult.
        L.d(TAG, "queryPayResult()");

        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String amount = jsonObject.optString("amount");
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String cpOrderId = jsonObject.optString("cpOrderId");
        String OPEN_ID = YWCommonApplication.getOpenId();
        String productId = jsonObject.optString("productId");
        String productName = jsonObject.optString("productName");
        String serverId = jsonObject.optString("serverId");

        Map<String,String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId",cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce", nonce);
        params.put("openId",OPEN_ID);
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("serverId",serverId);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);

        //列表中的渠道额外传 deliver
        QueryPayResultList queryPayResultList = new QueryPayResultList();
        // The channel's name, not its numeric id, is checked against QueryPayResultList, and that
        // name is sent as deliver.
        String channelName = ChannelSDKUtils.getChannel(activity);
        if (queryPayResultList.contains(channelName)) {
            params.put("deliver", channelName);
        }

        String url = ApiConfig.getPayParam();
        // Unlike getPayParams, the full parameter values are logged here; chargeInfo is not among
        // them.
        L.d(TAG, "Call url:" + url + ", params:" + params.toString());

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Uses literal codes instead of the ResponseCode constants. Because optInt
                    // yields 0 for a missing code, a reply without code counts as success and
                    // returns its body.
                    switch (code) {
                        case 0:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case -10:
                            callback.onError(code, "充值记录失败");
                            break;
                        case -11:
                            callback.onError(code, "发起充值失败");
                            break;
                        case -12:
                            callback.onError(code, "CP订单号重复");
                            break;
                        default:
                            // Literal error codes: 6002 for unknown server codes, 6001 for a null
                            // reply and 6003 for transport failure; checkPay and orderCheck use
                            // the same three.
                            callback.onError(6002, "未知错误");
                            break;
                    }
                } else {
                    callback.onError(6001, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(6003, "HTTP Failed." + s);
            }
        });
    }

    public void sendRoleData(Activity activity, HashMap<String, String> map) {
        // Reports the player's current role and server. No callback is taken and the outcome only
        // reaches the log, so a failed report is invisible to the caller.
        L.d(TAG, "sendRoleData()");

        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();

        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        String gameId = YWCommonApplication.getGameId();
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String openId = YWCommonApplication.getOpenId();
        // The role map uses lowercase keys such as rolelevel and zoneid. A missing key yields
        // null, which HashMap stores, so params may carry null values. A null map throws
        // NullPointerException here.
        String level = map.get("rolelevel");     //获取现在 等级
        String roleId = map.get("roleid");     //获取角色id
        String roleName = map.get("rolename");     //获取角色name
        String serverId = map.get("zoneid");     //区服id
        String serverName = map.get("zonename");     //区服name

        Map<String,String> params = new HashMap<>();
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel", String.valueOf(subChannelId));
        params.put("gameId", gameId);
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", sign);

        params.put("openId", openId);
        params.put("level", level);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverId", serverId);
        params.put("serverName", serverName);

        String url = ApiConfig.getSendRoleUrl();
        // The full parameters are logged, which is fine here because the role data has no
        // chargeInfo.
        L.d(TAG, "Call url:" + url + "\n params:" + params.toString());

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Success and server-side error are both logged with L.e and differ only in
                    // their text.
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        L.e(TAG, "sendRoleData(), onReqSuccess");
                    } else {
                        L.e(TAG, "sendRoleData(), onReqSuccess, BUT code != 0 (error)");
                    }
                } else {
                    L.e(TAG, "sendRoleData(), onReqSuccess, BUT response is null (error)");
                }
            }

            @Override
            public void onReqFailed(String s) {
                L.e(TAG, "sendRoleData(), onReqFailed, errorMsg:" + s);
            }
        });
    }


    /**
     * 数据统计接口
     */
    public void reportData(Activity activity, int type) {
        // Statistics event of the given type, sent as a GET with device details in the query. The
        // caller gets no result.
        L.d(TAG, "reportData(), type:" + type);
        long timestamp = Utils.getCurrentTimestamp();
        int channelId = ChannelSDKUtils.getChannelId(activity);
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);
        //获取设备id
        String deviceId = DeviceUtil.getDeviceId(activity);
        String deviceModel = DeviceUtil.getDeviceModel();
        String deviceSystem = DeviceUtil.getOSVersion();
        int deviceType = 1;
        String gameId = YWCommonApplication.getGameId();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        // The union SDK version is sent so the server can tell which SDK build raised the event.
        String sdkVersion = ChannelSDKUtils.getUnionSDKVersion();
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("channel", String.valueOf(channelId));
        params.put("subChannel", String.valueOf(subChannelId));
        params.put("deviceId", deviceId);
        params.put("deviceModel", deviceModel);
        params.put("deviceSystem", deviceSystem);
        params.put("deviceType", deviceType + "");
        params.put("sdkVersion", sdkVersion);
        params.put("gameId", gameId);
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", sign);

        // type is added after sign; getParamSign never sees the map, so the order does not affect
        // it.
        params.put("type", type + "");

        String url = ApiConfig.getReportDataUrl();
        url = HttpUtil.generateUrlPath(url, params);
        L.d(TAG, "Call url:" + url + "\n params:" + params.toString());

        // Any reply is logged as success without looking at its code or even whether it is null.
        YWRequestManager.getInstance().doGet(url, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "report data success");
            }

            // The failure log repeats type, which the callback captures from the method parameter,
            // so failed events can be told apart.
            @Override
            public void onReqFailed(String s) {
                L.e(TAG, "report data error, msg:" + s + ", type:" + type);
            }
        });
    }


    /**
     * 腾讯应用宝 校验订单
     */
    public void yinYongBaoChargeCheck(final Activity activity, JSONObject jsonObject, final OnCommonSDKPayQueryCallback callback) {
        // Verifies an order in the balance flow, sending the backend order id from ywOrderId as
        // orderId together with the yybIsPay status.
        long timestamp = Utils.getCurrentTimestamp();   //公共参数 timestamp
        String nonce = ChannelSDKUtils.getRamdomNonce();     //公共参数 nonce
        int channelId = ChannelSDKUtils.getChannelId(activity);    //公共参数 channelId
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);    //公共参数 subChannelId
        String gameId = YWCommonApplication.getGameId();     //公共参数 gameId
        String amount = jsonObject.optString("amount");     //公共参数 amount
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);     //公共参数 sign
        String cpOrderId = jsonObject.optString("cpOrderId");   //公共参数 cpOrderId
        String OPEN_ID = YWCommonApplication.getOpenId();    //公共参数 openId
        String productId = jsonObject.optString("productId");      //公共参数 productId
        String productName = jsonObject.optString("productName");      //公共参数 productName
        String productDesc = jsonObject.optString("productDesc");      //公共参数 productDesc
        String serverId = jsonObject.optString("serverId");    //公共参数 serverId
        String orderId = jsonObject.optString("ywOrderId");     //公共参数 orderId

        Map<String,String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("channel",String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId",cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce",nonce);
        params.put("openId",OPEN_ID);
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("productDesc",productDesc);
        params.put("serverId",serverId);
        params.put("orderId",orderId);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);

        //渠道 6 额外带上购买数据与签名
        if (ChannelSDKUtils.getChannelId(activity) == 6) {
            try {
                params.put("appPurchaseData", jsonObject.getString("appPurchaseData"));
                params.put("appPurchaseSign", jsonObject.getString("appPurchaseSign"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String chargeInfo = YWCommonApplication.getChargeInfo();     //公共参数 chargeInfo
        // optString returns "" when yybIsPay is absent, so isPay is always present in the request,
        // possibly empty.
        String isPay = jsonObject.optString("yybIsPay");     //评估订单状态

        params.put("chargeInfo",chargeInfo);
        params.put("isPay",isPay);


        String url = ApiConfig.getApiYinYongBaoCheckPay();
        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Code 0, or a missing code, returns the body. -18 becomes 6004 "UserInfo is
                    // invalid"; everything else becomes 6002.
                    switch (code) {
                        case 0:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case -18:
                            callback.onError(6004, "UserInfo is invalid");
                            break;
                        default:
                            callback.onError(6002, "未知错误");
                            break;
                    }
                } else {
                    callback.onError(6001, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(6003, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 查询订单支付
     */
    public void checkPay(Activity activity, JSONObject jsonObject, final OnCommonSDKPayQueryCallback callback) {
        // Order check that sends the same fields as yinYongBaoChargeCheck minus the channel 6
        // purchase data and isPay, to getApiCheckPay. Its reply handling matches that method.
        L.d(TAG, "checkPay()");

        long timestamp = Utils.getCurrentTimestamp();   //公共参数 timestamp
        String nonce = ChannelSDKUtils.getRamdomNonce();     //公共参数 nonce
        int channelId = ChannelSDKUtils.getChannelId(activity);    //公共参数 channelId
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);    //公共参数 subChannelId
        String gameId = YWCommonApplication.getGameId();     //公共参数 gameId
        String amount = jsonObject.optString("amount");     //公共参数 amount
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);     //公共参数 sign
        String cpOrderId = jsonObject.optString("cpOrderId");   //公共参数 cpOrderId
        String OPEN_ID = YWCommonApplication.getOpenId();    //公共参数 openId
        String productId = jsonObject.optString("productId");      //公共参数 productId
        String productName = jsonObject.optString("productName");      //公共参数 productName
        String productDesc = jsonObject.optString("productDesc");      //公共参数 productDesc
        String serverId = jsonObject.optString("serverId");    //公共参数 serverId
        String orderId = jsonObject.optString("ywOrderId");     //公共参数 orderId

        String chargeInfo = YWCommonApplication.getChargeInfo();     //公共参数 chargeInfo

        // Field set and values match orderCheck except for where openId comes from.
        Map<String,String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("channel",String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId",cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce",nonce);
        params.put("openId",OPEN_ID);
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("productDesc",productDesc);
        params.put("serverId",serverId);
        params.put("orderId",orderId);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);

        params.put("chargeInfo",chargeInfo);

        String url = ApiConfig.getApiCheckPay();
        // chargeInfo 含访问令牌，只记录参数名
        L.d(TAG, "Call url:" + url + ", params:" + params.keySet());

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // -18 is singled out as 6004 so callers can tell an invalid user from other
                    // rejections.
                    switch (code) {
                        case 0:
                            JSONObject body = jsonObject.optJSONObject("body");
                            callback.onSuccess(body);
                            break;
                        case -18:
                            callback.onError(6004, "UserInfo is invalid");
                            break;
                        default:
                            callback.onError(6002, "未知错误");
                            break;
                    }
                } else {
                    callback.onError(6001, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(6003, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 订单校验
     */
    public void orderCheck(Activity activity, JSONObject jsonObject, YWGameOrderInfo ywGameOrderInfo, final OnCommonSDKPayQueryCallback callback) {
        // Checks an order against the same endpoint as checkPay, taking openId from the order info
        // instead of YWCommonApplication. A null ywGameOrderInfo throws NullPointerException
        // before any request.
        L.d(TAG, "orderCheck()");

        long timestamp = Utils.getCurrentTimestamp();   //公共参数 timestamp
        String nonce = ChannelSDKUtils.getRamdomNonce();     //公共参数 nonce
        int channelId = ChannelSDKUtils.getChannelId(activity);    //公共参数 channelId
        int subChannelId = ChannelSDKUtils.getSubChannelId(activity);    //公共参数 subChannelId
        String gameId = YWCommonApplication.getGameId();     //公共参数 gameId
        String amount = jsonObject.optString("amount");     //公共参数 amount
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);     //公共参数 sign
        String cpOrderId = jsonObject.optString("cpOrderId");   //公共参数 cpOrderId
        String productId = jsonObject.optString("productId");      //公共参数 productId
        String productName = jsonObject.optString("productName");      //公共参数 productName
        String productDesc = jsonObject.optString("productDesc");      //公共参数 productDesc
        String serverId = jsonObject.optString("serverId");    //公共参数 serverId
        String orderId = jsonObject.optString("ywOrderId");     //公共参数 orderId

        // The order's own open id is used, so a check stays tied to the account that placed the
        // order even if the stored openId has since changed.
        String openId = ywGameOrderInfo.getYwOpenId();
        String chargeInfo = YWCommonApplication.getChargeInfo();     //公共参数 chargeInfo

        Map<String,String> params = new HashMap<>();
        params.put("amount",amount);
        params.put("channel",String.valueOf(channelId));
        params.put("subChannel",String.valueOf(subChannelId));
        params.put("cpOrderId",cpOrderId);
        params.put("gameId",gameId);
        params.put("nonce",nonce);
        params.put("productId",productId);
        params.put("productName",productName);
        params.put("productDesc",productDesc);
        params.put("serverId",serverId);
        params.put("orderId",orderId);
        params.put("timestamp",String.valueOf(timestamp));
        params.put("sign",sign);

        //openId 取自订单信息
        params.put("openId",openId);

        params.put("chargeInfo",chargeInfo);

        String url = ApiConfig.getApiCheckPay();
        // chargeInfo 含访问令牌，只记录参数名
        L.d(TAG, "Call url:" + url + ", params:" + params.keySet());

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // Only code 0 is a success; every other code, including -18, becomes 6002,
                    // unlike checkPay.
                    if (code == 0) {
                        JSONObject body = jsonObject.optJSONObject("body");
                        callback.onSuccess(body);
                    } else {
                        callback.onError(6002, "未知错误");
                    }
                } else {
                    callback.onError(6001, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(6003, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 防沉迷时间获取
     */
    public void limitGameTimeGet(Activity activity, final OnCommonLimitTimeCallback callback) {
        // Fetches the player's play-time limit state. Unlike the other requests it is signed by
        // SignUtil over the whole map with a fixed key, and carries no nonce.
        long timestamp = Utils.getCurrentTimestamp();
        HashMap<String, String> paramsTimeGet = new HashMap<>();
        String limitTimeUrl = ApiConfig.getLimitTimeGet();
        paramsTimeGet.put("timestamp", String.valueOf(timestamp));
        paramsTimeGet.put("gameId", YWCommonApplication.getGameId());
        paramsTimeGet.put("type", "2");
        paramsTimeGet.put("channel", String.valueOf(ChannelSDKUtils.getChannelId(activity)));
        paramsTimeGet.put("openId", YWCommonApplication.getOpenId());
        // age, isAdult and token are added only when non-empty; TextUtils.isEmpty is true for both
        // null and "", so these keys are omitted rather than sent blank.
        if (!TextUtils.isEmpty(YWCommonApplication.getAge())) {
            paramsTimeGet.put("age", YWCommonApplication.getAge());
        }
        if (!TextUtils.isEmpty(YWCommonApplication.getIsAdult())) {
            paramsTimeGet.put("isAdult", YWCommonApplication.getIsAdult());
        }
        if (!TextUtils.isEmpty(YWCommonApplication.getToken())) {
            paramsTimeGet.put("token", YWCommonApplication.getToken());
        }
        // The channel's user id goes under gameUserId, and visitor status is sent as "1" or "0".
        paramsTimeGet.put("gameUserId", YWCommonApplication.getChannelUserId());
        paramsTimeGet.put("sdkVersion", "2");
        paramsTimeGet.put("isVisitor", YWCommonApplication.getIsVisitor() ? "1" : "0");
        // The signature must be computed last, over the map as it stands; any field put after this
        // line would travel unsigned, and sign itself is not part of its own input.
        paramsTimeGet.put("sign", SignUtil.getSign(paramsTimeGet,"YOUR_SIGN_KEY"));
        Log.d("limitGame", "timestamp : " + timestamp);
        YWRequestManager.getInstance().doPost(limitTimeUrl, paramsTimeGet, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    // A success passes body on; any other code collapses to ERROR_UNKNOWN.
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        JSONObject body = jsonObject.optJSONObject("body");
                        callback.onSuccess(body);
                    } else {
                        callback.onError(HttpErrorCode.ERROR_UNKNOWN, "未知错误");
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }

    /**
     * 防沉迷时间添加
     */
    public void limitGameTimeAdd(Activity activity, final OnCommonLimitTimeCallback callback) {
        // Reports elapsed play time using the limitTime field on YWCommonSDK's instance, which is
        // read here at the moment of the call. It is signed the same way as limitGameTimeGet.
        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();

        HashMap<String, String> paramsTimeAdd = new HashMap<>();
        String limitTimeAddUrl = ApiConfig.getLimitTimeAdd();
        paramsTimeAdd.put("timestamp", String.valueOf(timestamp));
        paramsTimeAdd.put("gameId", YWCommonApplication.getGameId());
        paramsTimeAdd.put("type", "2");
        paramsTimeAdd.put("channel", String.valueOf(ChannelSDKUtils.getChannelId(activity)));
        // limitTime is turned into a string by concatenation and sent under the key intevalTime.
        paramsTimeAdd.put("intevalTime", YWCommonSDK.getInstance().limitTime+"");
        paramsTimeAdd.put("openId", YWCommonApplication.getOpenId());
        // As in limitGameTimeGet, sign is computed over everything above it and must stay the
        // final put.
        paramsTimeAdd.put("sign", SignUtil.getSign(paramsTimeAdd,"YOUR_SIGN_KEY"));
        Log.d("limitGame", "timestamp : " + timestamp);
        YWRequestManager.getInstance().doPost(limitTimeAddUrl, paramsTimeAdd, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        JSONObject body = jsonObject.optJSONObject("body");
                        callback.onSuccess(body);
                    } else {
                        callback.onError(HttpErrorCode.ERROR_UNKNOWN, "未知错误");
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }


    /**
     * 实名认证
     */
    public void realNameTask(Activity activity,String idCard, String name, final OnCommonRealNameCallback callback) {
        // Submits a name and ID card number for real-name checking. The callback carries no code
        // or message, so a null reply, a rejection code and a transport failure all look the same
        // to the caller.
        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();

        HashMap<String, String> paramsRealName = new HashMap<>();
        String realNameUrl = ApiConfig.getRealName();
        paramsRealName.put("timestamp", String.valueOf(timestamp));
        // The personal fields go into the signed map and, unlike several other requests, are never
        // logged.
        paramsRealName.put("name", name);
        paramsRealName.put("type", "2");
        paramsRealName.put("openId", YWCommonApplication.getOpenId());
        paramsRealName.put("cardId", idCard);
        // Signed by SignUtil over timestamp, name, type, openId and cardId only; no game id or
        // channel is sent.
        paramsRealName.put("sign", SignUtil.getSign(paramsRealName,"YOUR_SIGN_KEY"));
        YWRequestManager.getInstance().doPost(realNameUrl, paramsRealName, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        callback.onSuccess();
                    } else {
                        callback.onError();
                    }
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError();
            }
        });
    }

    /**
     * 微游戏绑定游客
     */
    public void bindTourist(Activity activity, String currentUserId, String newUserId, String accessToken, final OnWeGameSDKBindTouristCallback callback) throws JSONException {
        // Links a guest account to a new user. The guest's access token is taken from the stored
        // chargeInfo, which must parse as a JSON object holding accessToken; otherwise the
        // JSONException declared here is thrown before any request.
        long timestamp = Utils.getCurrentTimestamp();
        String nonce = ChannelSDKUtils.getRamdomNonce();
        String sign = ChannelSDKUtils.getParamSign(nonce, timestamp);
        String chargeInfo = YWCommonApplication.getChargeInfo();
        JSONObject chargeInfoJSON = new JSONObject(chargeInfo);


        HashMap<String, String> paramsBind = new HashMap<>();
        String bindTouristUrl = ApiConfig.getBindTourist();
        paramsBind.put("currentUserId", currentUserId);
        paramsBind.put("newUserId", newUserId);
        paramsBind.put("gameId", YWCommonApplication.getGameId());
        paramsBind.put("channel", String.valueOf(ChannelSDKUtils.getChannelId(activity)));
        paramsBind.put("nonce", nonce);
        paramsBind.put("timestamp", String.valueOf(timestamp));
        // Unlike the limit and real-name requests, this uses the nonce and timestamp sign from
        // getParamSign.
        paramsBind.put("sign", sign);
        paramsBind.put("accessToken",accessToken);
        // touristAccessToken comes from the stored guest session, while accessToken is the
        // argument supplied for the new account; getString throws if the stored object lacks
        // accessToken.
        paramsBind.put("touristAccessToken",chargeInfoJSON.getString("accessToken"));
        YWRequestManager.getInstance().doPost(bindTouristUrl, paramsBind, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        callback.onSuccess();
                    } else {
                        // The server's msg goes straight to the caller and is "" when absent; no
                        // numeric code is passed on.
                        String msg = jsonObject.optString("msg");
                        callback.onError(msg);
                    }
                } else {
                    callback.onError("内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                // Transport failure text is passed without a prefix, the same as in
                // getLoginCredential.
                callback.onError(s);
            }
        });
    }


    /**
     * 查询服务器时间
     */
    public void getServerTime(Activity activity,final OnQueryServerTimeCallback callback) {
        // Posts an empty, unsigned form to the server-time endpoint; the activity argument is not
        // read.
        String url = ApiConfig.getServerTimeTW();
        Map<String,String> params = new HashMap<>();

        YWRequestManager.getInstance().doPost(url, params, new IYWReqCallback() {
            @Override
            public void onReqSuccess(JSONObject jsonObject) {
                L.d(TAG, "onReqSuccess:" + jsonObject);
                if (jsonObject != null){
                    int code = jsonObject.optInt("code");
                    if (code == ResponseCode.RESPONSE_SUCCESS) {
                        // The time is read from data rather than body. optString returns "" when
                        // it is missing and turns a numeric value into its string form.
                        String data = jsonObject.optString("data");
                        callback.onSuccess(data);
                    } else {
                        callback.onError(HttpErrorCode.ERROR_UNKNOWN, "未知错误");
                    }
                } else {
                    callback.onError(HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "内部错误");
                }
            }

            @Override
            public void onReqFailed(String s) {
                callback.onError(HttpErrorCode.ERROR_HTTP, "HTTP Failed." + s);
            }
        });
    }

}
