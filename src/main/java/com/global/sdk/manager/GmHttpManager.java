/*
 * Builds the parameter maps for the SDK's server requests and hands each one to GmHttpPresenter,
 * GameHttpPresenter or HttpProxy, which send it and report back through the given callback. The
 * requests cover device, token, account and third-party logins, binding, registration, passwords,
 * FAQ, feedback, roles, orders, balance, statistics and heartbeat. Every request method fills a
 * fresh HashMap from the shared Config singleton, most often game_id, lang from getLang, device_no
 * and gaid from Config.getAd, promote, and the user's token (an empty string when not logged in).
 * getLang, getNetWorkMobileType, getDeviceInfo and isForeground supply values for those maps.
 * getNoticeAndLogin fetches the notice settings first and only then calls doAccoutLogin.
 */
package com.global.sdk.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.listenner.ToastTipsClickListenner;
import com.global.sdk.model.AccountPlatBalanceInfo;
import com.global.sdk.model.CommonProblemsInfo;
import com.global.sdk.model.CommonProblemsSecondInfo;
import com.global.sdk.model.NoticeInfo;
import com.global.sdk.model.OrderInfo;
import com.global.sdk.model.QuestionTotalInfo;
import com.global.sdk.model.RoleListInfo;
import com.global.sdk.network.HttpProxy;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.SharedPreferencesUtil;
import com.gm88.gmutils.SDKLog;
import com.gm88.gmutils.UCommUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GmHttpManager {
    /**
     * Holds the fully qualified class name, so log lines read
     * "com.global.sdk.manager.GmHttpManager".
     */
    private final static String TAG=GmHttpManager.class.getName();

    /**
     * Read once, when the class is initialized, so a host that ConfigManager changes later is not
     * seen here. In this class it is used only to build the URL that is written to the debug log;
     * the presenters send the requests themselves.
     */
    private static String gmUrl= ConfigManager.getInstance().getUrl_host();

    /**
     * Device login keyed on Config's unique GUID. The overload below builds the same map but takes
     * device_no from its caller, so the two differ only in where that one value comes from.
     */
    public static void doFastLogin(Context mContext, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.fastlogin");
        params.put("device_no",Config.getInstance().getUniqueGuid());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);

        // The logged URL is built from every entry in params, so whatever the map holds at this
        // point appears in the log line.
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doFastLogin(params,null,callback);
    }

    /**
     * Same request as the Context overload; a null device_no is still put into the map, because
     * HashMap accepts null values.
     */
    public static void doFastLogin(String device_no, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.fastlogin");
        params.put("device_no",device_no);
        params.put("game_id",Config.getInstance().getGameId());
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);

        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doFastLogin(params,null,callback);
    }


    /**
     * Activation report that returns nothing to the caller, since
     * GameHttpPresenter.doNeedNotResult takes no callback. device_no, imei and gaid all carry the
     * same Config.getAd value. Unlike the login calls, the promote name goes under the key
     * promote_id.
     */
    public static void doActiveGame(){
        Map<String,String> params=new HashMap<>();
        params.put("action","system.active");
        params.put("game_id",Config.getInstance().getGameId());
        params.put("device_no",Config.getInstance().getAd());
        params.put("imei",Config.getInstance().getAd());
        // Seconds since the epoch, from integer division that drops the milliseconds:
        // 1700000000987 ms becomes "1700000000".
        params.put("ts",""+System.currentTimeMillis()/1000);
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("promote_id",Config.getInstance().getPromoteName());

        UCommUtil.testMapInfo(params);
        GameHttpPresenter.doNeedNotResult(params);
    }

    /**
     * user_data is not put into the map; it goes to the presenter as a separate argument beside
     * params.
     */
    public static void doTokenLogin(String user_data,String token, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.login_by_token");
        params.put("token",token);
        params.put("lang",getLang());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("gaid",Config.getInstance().getAd());
        params.put("device_no",Config.getInstance().getAd());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doTokenLogin(user_data,params,null,callback);
    }

    /**
     * Facebook connect. Config.getmFaceUser must already be set before this is called, because it
     * is read three times to fill open_data and the catch below only handles JSONException.
     */
    public static void doFacebookLogin(String open_code,HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("open_code",open_code);

        JSONObject values=new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing token, uid or
            // appid leaves that field out of open_data instead of sending null.
            values.put("access_token",Config.getInstance().getmFaceUser().getToken());
            values.put("id",Config.getInstance().getmFaceUser().getUid());
            values.put("app_id",Config.getInstance().getmFaceUser().getAppid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        // open_data is the JSON text of the object built above, for example
        // {"access_token":"...","id":"...","app_id":"..."}.
        params.put("open_data",values.toString());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());

        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doFacebookLogin(params,null,callback);
    }

    /**
     * Twitter connect. Unlike the Facebook, LINE and Google calls, open_data arrives from the
     * caller as finished text and is sent unchanged.
     */
    public static void doTwitterLogin(String open_code,String open_data,HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("open_code",open_code);
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("open_data",open_data);
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());

        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doTwitterLogin(params,null,callback);
    }


    /**
     * LINE connect. The four profile values are packed into one JSON string under open_data; any
     * that are null are left out of it.
     */
    public static void doLINELogin(String accessToken, String userID, String displayName, String pictureUrl, String open_code, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("open_code",open_code);
        // Third-party connect calls share the same outer keys, so the server tells the providers
        // apart by open_code and by the shape of open_data.
        params.put("gaid",Config.getInstance().getAd());

        JSONObject values=new JSONObject();
        try {
            values.put("accessToken",accessToken);
            values.put("userID",userID);
            values.put("displayName",displayName);
            values.put("pictureUrl",pictureUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("lang",getLang());
        params.put("open_data",values.toString());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());

        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doLINELogin(params,null,callback);
    }

    /**
     * Google connect. userID, clientID and idToken travel inside open_data, and the provider name
     * comes from the caller through open_code.
     */
    public static void doGoogleLogin(String userID, String clientID, String idToken, String open_code, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("open_code",open_code);

        JSONObject values=new JSONObject();
        try {
            values.put("userID",userID);
            values.put("clientID",clientID);
            values.put("idToken",idToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("open_data",values.toString());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doGoogleLogin(params,null,callback);
    }

    /**
     * Connect call whose provider is fixed to "qooapp" instead of being taken from a parameter.
     */
    public static void doQooLogin(String userID, String name, String avatar, Boolean is_anonymous, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("open_code","qooapp");

        JSONObject values=new JSONObject();
        try {
            values.put("user_id",userID);
            values.put("name",name);
            values.put("avatar",avatar);
            // is_anonymous is a boxed Boolean, so a null argument drops the key, while true or
            // false is written as a JSON boolean.
            values.put("is_anonymous",is_anonymous);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("open_data",values.toString());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doQooLogin(params,null,callback);
    }

    /**
     * Asks for the last login type. It sends no lang and no promote, and it falls back to an empty
     * token when nobody is logged in.
     */
    public static void doGetLastLoginType(HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_login_type");
        params.put("game_id",Config.getInstance().getGameId());
        params.put("device_no",Config.getInstance().getAd());
        params.put("gaid",Config.getInstance().getAd());

        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        GmHttpPresenter.doGetLastLoginType(params,null,callback);
    }

    /**
     * Returns the bound third-party profiles of the logged-in user. It posts straight through
     * HttpProxy and converts the server's account_list into a {"details":[...]} object before
     * calling gbcallback.
     */
    public static void doDetails(GlobalCallback gbcallback){
        // Guard: without a login there is no token to query with, so the callback fails at once
        // and no request is sent.
        if(!Config.getInstance().isLogin()){
            SDKLog.d(TAG,"!isLogin");
            gbcallback.onFailed("未登录");
            return;
        }
        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_login_type");
        params.put("game_id",Config.getInstance().getGameId());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("device_no",Config.getInstance().getAd());

        // Only onSuccess is overridden here. Any parsing error inside it, such as a missing status
        // or account_list key, reaches the catch at the end and is reported through
        // gbcallback.onFailed with the exception message.
        HttpProxy.post(params, null, new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                try{
                    SDKLog.d(TAG,"doGetLoginType result："+data);
                    JSONObject jo=new JSONObject(data);
                    // A false status is reported as a plain query failure, and account_list is not
                    // read.
                    boolean issucc= jo.getBoolean("status");
                    if (issucc){

                        //{"account_list":[
                        // {"status":1,"type":"notice","open_code":0},
                        // {"type":"twitter","open_nickname":"","open_face":"","open_sex":"","open_code":1},
                        // {"type":"guest","open_nickname":"Guest","open_face":"","open_sex":"","open_code":-1},
                        // ...]}
                        //{"details":[{"nickname":"","face":"","sex":"","channel":""}]}
                        JSONArray al= jo.getJSONArray("account_list");
                        String fb_nickname="",fb_face="",fb_sex="";
                        String google_nickname="",google_face="",google_sex="";
                        String tw_nickname="",tw_face="",tw_sex="";
                        String line_nickname="",line_face="",line_sex="";
                        if(al!=null){
                            // Only the twitter, facebook, line and google entries are read; guest,
                            // notice and any other types are skipped. If a type appears twice, the
                            // later entry overwrites the earlier values. A recognized entry that
                            // lacks open_nickname, open_face or open_sex makes getString throw,
                            // which fails the whole call.
                            for (int i=0;i<al.length();i++){
                                JSONObject item= al.getJSONObject(i);
                                String type= item.getString("type");
                                if(type.equals("twitter")){
                                    tw_nickname= item.getString("open_nickname");
                                    tw_face= item.getString("open_face");
                                    tw_sex= item.getString("open_sex");
                                }else if(type.equals("facebook")){
                                    fb_nickname= item.getString("open_nickname");
                                    fb_face= item.getString("open_face");
                                    fb_sex= item.getString("open_sex");
                                }else if(type.equals("line")){
                                    line_nickname= item.getString("open_nickname");
                                    line_face= item.getString("open_face");
                                    line_sex= item.getString("open_sex");
                                }else if(type.equals("google")){
                                    google_nickname= item.getString("open_nickname");
                                    google_face= item.getString("open_face");
                                    google_sex= item.getString("open_sex");
                                }
                            }
                        }
                        JSONObject results=new JSONObject();
                        JSONArray al_results=new JSONArray();
                        boolean have_bind_account=false;

                        // A channel goes into details only when its nickname is non-empty, so a
                        // bound account whose nickname is blank is not reported. The output order
                        // is always facebook, google, twitter, line, whatever order the server
                        // used.
                        if(!fb_nickname.isEmpty()){
                            try{
                                JSONObject item=new JSONObject();
                                item.put("nickname",fb_nickname);
                                item.put("face",fb_face);
                                item.put("sex",fb_sex);
                                item.put("channel","facebook");
                                al_results.put(item);
                            }catch (JSONException je){
                                je.printStackTrace();
                            }
                            // Set once for each channel added, so one bound channel is enough to
                            // reach the success path. Example: an account_list holding a twitter
                            // entry with nickname "Tom" and a guest entry gives
                            // {"details":[{"nickname":"Tom","face":"","sex":"","channel":"twitter"}]}.
                            have_bind_account=true;
                        }

                        if(!google_nickname.isEmpty()){
                            try{
                                JSONObject item=new JSONObject();
                                item.put("nickname",google_nickname);
                                item.put("face",google_face);
                                item.put("sex",google_sex);
                                item.put("channel","google");
                                al_results.put(item);
                            }catch (JSONException je){
                                je.printStackTrace();
                            }
                            have_bind_account=true;
                        }

                        if(!tw_nickname.isEmpty()){
                            try{
                                JSONObject item=new JSONObject();
                                item.put("nickname",tw_nickname);
                                item.put("face",tw_face);
                                item.put("sex",tw_sex);
                                item.put("channel","twitter");
                                al_results.put(item);
                            }catch (JSONException je){
                                je.printStackTrace();
                            }
                            have_bind_account=true;
                        }

                        if(!line_nickname.isEmpty()){
                            try{
                                JSONObject item=new JSONObject();
                                item.put("nickname",line_nickname);
                                item.put("face",line_face);
                                item.put("sex",line_sex);
                                item.put("channel","line");
                                al_results.put(item);
                            }catch (JSONException je){
                                je.printStackTrace();
                            }
                            have_bind_account=true;
                        }

                        // Reached when the response is valid but no supported channel has a
                        // nickname, for example a guest-only account; the caller gets a failure
                        // and no details object.
                        if(!have_bind_account){
                            gbcallback.onFailed("账号没有绑定任何渠道");
                            return;
                        }

                        results.put("details",al_results);
                        gbcallback.onSuccess(results.toString());
                    }else{
                        gbcallback.onFailed("查询失败");
                    }
                }catch (Exception e){
                    SDKLog.e(TAG,"activite error...",e);
                    gbcallback.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Three forms of the same user.get_login_type request with identical maps. They differ only in
     * the presenter entry they call: no callback, a caller's callback, or the AndEvent variant.
     */
    public static void doGetLoginType(){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_login_type");
        params.put("lang",getLang());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("device_no",Config.getInstance().getAd());

        GmHttpPresenter.doGetLoginType(params);
    }

    /**
     * Same map as the no-argument form, with the result sent to the caller's callback.
     */
    public static void doGetLoginType(HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_login_type");
        params.put("lang",getLang());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("device_no",Config.getInstance().getAd());

        GmHttpPresenter.doGetLoginType(params,callback);
    }

    /**
     * Same map again, passed to GmHttpPresenter.doGetLoginTypeAndEvent with no callback.
     */
    public static void doGetLoginTypeAndEvent(){
        SDKLog.e(TAG,"开始获取注册方式");
        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_login_type");
        params.put("lang",getLang());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("device_no",Config.getInstance().getAd());

        GmHttpPresenter.doGetLoginTypeAndEvent(params);
    }

    /**
     * 获取语言
     */
    public static String getLang(){
        // Returns language and country joined by a dash, for example "en-US". On API 24 and above
        // the first entry of the user's locale list is used; on older systems the default Locale
        // is used. A locale without a country gives "en-".
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        SDKLog.d(TAG,locale.getLanguage()+"-"+locale.getCountry());
        return locale.getLanguage()+"-"+locale.getCountry();
    }

    /**
     * Shortened language code: Chinese keeps its country so that variants stay apart ("zh-TW",
     * "zh-CN"), while every other language is reduced to its code alone, so "ja-JP" becomes "ja".
     */
    public static String getSimpleLang(){
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String lang;
        if("zh".equals(locale.getLanguage())){
            lang=locale.getLanguage()+"-"+locale.getCountry();
        }else{
            lang=locale.getLanguage();
        }
        SDKLog.d(TAG,lang);
        return lang;
    }

    /**
     * 注册
     * @param username
     * @param pwd
     * @param email
     * @param callback
     */
    public static void doRegister(boolean is_bind,String username, String pwd, String email, String captcha, HttpRequestCallback callback) {
        // When is_bind is true, action_type=bind is added and the current token, if any, is sent
        // with the new credentials. The same flag is also passed to the presenter.
        Map<String,String> params=new HashMap<>();
        params.put("action","user.reg");
        if(is_bind){
            params.put("action_type","bind");
        }
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("user_name",username);
        params.put("password",pwd);
        params.put("email",email);
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("captcha",captcha);
        params.put("lang",getLang());
        params.put("gaid",Config.getInstance().getAd());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        GmHttpPresenter.doRegister(is_bind,params,null, callback);
    }


    /**
     * 登录
     * @param username
     * @param pwd
     * @param email
     * @param callback
     */
    public static void getNoticeAndLogin(Activity activity, String username,String pwd,String email, HttpRequestCallback callback) {

        // The notice settings are fetched before the login. Whether the fetch succeeds or fails,
        // doAccoutLogin runs in the end with the same credentials and callback.
        GameHttpManager.doGetNoticeSetting(new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object info) {
                // The cast assumes onSuccessObj delivers a NoticeInfo for this request.
                NoticeInfo noticeInfo = (NoticeInfo) info;
                if(!TextUtils.isEmpty(noticeInfo.getBefore_login_notice())) {
                    // When a before-login notice exists, the login is started only from the
                    // dialog's click listener, so the request waits until the user presses the
                    // button. The title string is read from GMSDK.getActivity()'s resources, while
                    // the dialog itself is shown on the activity that was passed in.
                    DialogPresenter.showTipsDialog(activity, GMSDK.getActivity().getResources().getString(R.string.gm_toast_tips_title_01),
                            noticeInfo.getBefore_login_notice(),
                            "OK", false, false, new ToastTipsClickListenner() {
                                @Override
                                public void onClick(View v) {
                                    GmHttpManager.doAccoutLogin(username,pwd,email,callback);
                                }
                            });
                }else{
                    GmHttpManager.doAccoutLogin(username,pwd,email,callback);
                }
            }

            @Override
            public void onFail(String error) {
                // A failed notice fetch does not block the login; the request goes out at once.
                GmHttpManager.doAccoutLogin(username,pwd,email,callback);
            }
        });

    }

    /**
     * 登录
     * @param username
     * @param pwd
     * @param email
     * @param callback
     */
    public static void doAccoutLogin(String username,String pwd,String email, HttpRequestCallback callback) {
        // Account login. It sends the current token when one exists, and, unlike registration, it
        // adds no gaid.
        Map<String,String> params=new HashMap<>();
        params.put("action","user.login");
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("user_name",username);
        params.put("password",pwd);
        params.put("email",email);
        params.put("lang",getLang());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        GmHttpPresenter.doAccountLogin(params,null, callback);
    }

    /**
     * 记录设备是否付费
     */
    public static void getDevicePayInfo(){
        // Nothing to record without a user, because the cache key below needs the uid.
        if(Config.getInstance().getmUser()==null){
            return;
        }

        // Cache flag for each game and user: game id "100" with uid "42" gives the key
        // "10042DevicePayInfo". Once it holds 1, the request is never sent again for that pair.
        if (SharedPreferencesUtil.getInt(Config.getInstance().getGameId()+Config.getInstance().getmUser().getUid()+"DevicePayInfo",0)==1){
            return;
        }

        Map<String,String> params=new HashMap<>();
        params.put("action","user.get_device_info");
        params.put("device_no",Config.getInstance().getAd());
        params.put("gaid",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("lang",getLang());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        GmHttpPresenter.getDevicePayInfo(params,null, new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                try {
                    JSONObject jo=new JSONObject(data);
                    // The flag is stored when status is true and paid is true, or when status is
                    // true and no paid field exists. paid=false leaves the flag unset, so the next
                    // call asks the server again. Failed parsing is only printed.
                    if(jo.getBoolean("status")){
                        if(jo.has("paid")){
                            if(jo.getBoolean("paid")){
                                SharedPreferencesUtil.saveInt(Config.getInstance().getGameId()+Config.getInstance().getmUser().getUid()+"DevicePayInfo",1);
                            }
                        }else{
                            SharedPreferencesUtil.saveInt(Config.getInstance().getGameId()+Config.getInstance().getmUser().getUid()+"DevicePayInfo",1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 账号绑定
     * @param open_code
     * @param open_data
     * @param callback
     */
    public static void doAccoutBind(String open_code,String open_data, HttpRequestCallback callback) {
        // Bind call: same connect action as the logins, but with action_type=bind and the current
        // token, so the provider in open_code is attached to the account now logged in.
        Map<String,String> params=new HashMap<>();
        params.put("action","user.connect");
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        params.put("lang",getLang());
        params.put("action_type","bind");
        params.put("open_code",open_code);
        // Calling toString on the String open_data returns it unchanged, but a null open_data
        // throws here before any request is made.
        params.put("open_data",open_data.toString());
        UCommUtil.testMapInfo(params);
        GmHttpPresenter.doAccountBind(open_code,params,null, callback);
    }

    /**
     * 忘记密码
     * @param username
     * @param captcha
     * @param pwd
     * @param callback
     */
    public static void doForgetPass(String username,String captcha,String pwd, HttpRequestCallback callback) {
        // Password reset identified by user name and captcha alone; no token is sent, so it works
        // while logged out.
        Map<String,String> params=new HashMap<>();
        params.put("action","user.forgetpass");
        params.put("lang",getLang());
        params.put("user_name",username);
        params.put("password",pwd);
        params.put("captcha",captcha);
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        GmHttpPresenter.doForgetPass(params,null, callback);
    }

    /**
     * 获取常见问题总分类列表
     * @param callback
     */
    public static void getQuestionTotal(HttpRequestCallback callback){
        // The model class goes to the presenter together with params. The sibling FAQ calls each
        // pass their own class in the same way.
        Map<String,String> params=new HashMap<>();
        params.put("action","game.get_faq");
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        GmHttpPresenter.getQuestionTotal(params, QuestionTotalInfo.class,callback);
    }

    /**
     * 获取常见问题提问类型
     * @param callback
     */
    public static void getQuestionComment(HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","game.question_type_list");
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        GmHttpPresenter.getQuestionComment(params, CommonProblemsInfo.class,callback);
    }

    /**
     * 获取常见问题答案
     * @param callback
     */
    public static void getQuestionCommentSecond(String type,String keywords,HttpRequestCallback callback){
        // parent_id and keywords are added only when non-empty, so null or "" leaves them out of
        // the map entirely.
        Map<String,String> params=new HashMap<>();
        params.put("action","game.question_answer");
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        if(!TextUtils.isEmpty(type)) {
            params.put("parent_id", type);
        }
        if(!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        GmHttpPresenter.getQuestionCommentSecond(params, CommonProblemsSecondInfo.class,callback);
    }

    /**
     * 发送问题提问
     * @param callback
     */
    public static void requestComment(String faq_id,String comment_remark, HttpRequestCallback callback){
        // Sends a question through the same presenter entry and model class as the answer lookup,
        // with only the action changed. faq_id goes under question_id and comment_remark under
        // comment_type.
        Map<String,String> params=new HashMap<>();
        params.put("action","game.question_comment");
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("question_id",faq_id);
        params.put("comment_type",comment_remark);
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        GmHttpPresenter.getQuestionCommentSecond(params, CommonProblemsSecondInfo.class,callback);
    }

    /**
     * Balance and user info for a purchase. roleid and serverid are turned into text by string
     * concatenation, so roleid 12345 becomes "12345". afid is the AppsFlyer UID for
     * GMSDK.getActivity().
     */
    public static void getAccountPlatBalance(String payment_code, String item_name, String item_id, String coins, String developerinfo, long roleid, int serverid,
                                             HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.info");
        params.put("payment_code",payment_code);
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("coins",coins);
        params.put("roleid",""+roleid);
        params.put("serverid",""+serverid);
        params.put("developerinfo",developerinfo);
        params.put("item_name",item_name);
        params.put("item_id",item_id);
        params.put("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.getAccountPlatBalance(params, AccountPlatBalanceInfo.class,callback);
    }

    /**
     * Same user.info request without the purchase fields, for a plain balance lookup.
     */
    public static void getAccountPlatBalance(HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("action","user.info");
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("lang",getLang());
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.getAccountPlatBalance(params, AccountPlatBalanceInfo.class,callback);
    }

    /**
     * 手游常见问题
     */
    public static void getCategoryProblem(String type, HttpRequestCallback callback){
        // Only type and lang are sent, with no action, game id or device fields, unlike the other
        // calls here.
        Map<String, String> params=new HashMap<>();
        params.put("type",type);
        params.put("lang",getLang());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.getCategoryProblem(params,null,callback);
    }

    /**
     * Uses its own key names: appid carries the game id, sdk carries GMSDK.SDK_VERSION and
     * language_code carries getLang. uid is added only when a user object exists.
     */
    public static void faqClick(String faqId, HttpRequestCallback callback){
        Map<String,String> para=new HashMap<>();
        para.put("id",faqId);
        para.put("appid",Config.getInstance().getGameId());
        para.put("sdk",GMSDK.SDK_VERSION);
        para.put("language_code",getLang());
        if(Config.getInstance().getmUser()!=null){
            para.put("uid",Config.getInstance().getmUser().getUid());
        }
        GmHttpPresenter.faqClick(para,null,callback);
    }

    /**
     * 获取角色列表
     */
    public static void getRoleList(HttpRequestCallback callback){
        // Role list for the current token; an empty token is sent when nobody is logged in.
        Map<String,String> params=new HashMap<>();
        params.put("action","game.get_role_list");
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("game_id",Config.getInstance().getGameId());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.getRoleList(params, RoleListInfo.class,callback);
    }


    /**
     * 获取订单列表
     */
    public static void getOrderList(int offset,int limitSize, HttpRequestCallback callback){
        // Paging values are sent as text under offset and limitsize; offset 20 with limitSize 10
        // gives "20" and "10".
        Map<String,String> params=new HashMap<>();
        params.put("action","game.get_order_list");
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("game_id",Config.getInstance().getGameId());
        params.put("offset",""+offset);
        params.put("limitsize",""+limitSize);
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.getOrderList(params, OrderInfo.class,callback);
    }

    /**
     * 提交反馈
     */
    public static void createFeedback(String title, String content,String type, String server_id,String roleName,String roleId,List<File> files, HttpRequestCallback callback){
        // Feedback record: appid here is the package name, not the game id, and did is the
        // AppsFlyer UID. The file list goes to the presenter beside params and is not placed in
        // the map.
        Map<String,String> params=new HashMap<>();

        params.put("appid", GMSDK.getApplication().getPackageName());
        if(Config.getInstance().getmUser()!=null){
            params.put("uid",Config.getInstance().getmUser().getUid());
        }
        params.put("did", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("title",title);
        params.put("content",content);
        params.put("type",type);
        params.put("email",Config.getInstance().getLoginEmail());
        params.put("server",server_id);
        params.put("role_name",roleName);
        params.put("role_id",roleId);
        params.put("game_id",Config.getInstance().getGameId());

        params.put("language_code",getLang());
        // Connection label from getNetWorkMobileType, such as "WIFI", "4G" or "" when offline;
        // device is the Build.MODEL string.
        params.put("network", getNetWorkMobileType(GMSDK.getActivity()));
        params.put("device", Build.MODEL);

        GmHttpPresenter.createFeedback(params,files,callback);
    }


    /**
     * Reply to an existing feedback thread; uid is present only when a user object exists, and the
     * files travel beside the map.
     */
    public static void postFeedbackReply(String feedback_id, String content, List<File> files, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();

        if(Config.getInstance().getmUser()!=null){
            params.put("uid",Config.getInstance().getmUser().getUid());
        }
        params.put("did", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("feedback_id",feedback_id);
        params.put("content",content);

        GmHttpPresenter.postFeedbackReply(params,files,callback);
    }

    /**
     * The offset argument is sent unchanged under the key page, with pageSize next to it.
     */
    public static void getUserFeedbackList(int offset,int pageSize, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        if(Config.getInstance().getmUser()!=null){
            params.put("uid",Config.getInstance().getmUser().getUid());
        }
        params.put("did", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("page",""+offset);
        params.put("pageSize",""+pageSize);

        GmHttpPresenter.getUserFeedbackList(params,callback);
    }

    /**
     * Only the feedback id is sent; no user or device fields are added.
     */
    public static void getFeedbackDetail(String feedback_id, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("feedback_id",feedback_id);
        GmHttpPresenter.getFeedbackDetail(params,callback);
    }

    public static void feedbackIgnore(String feedback_id, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("feedback_id",feedback_id);
        GmHttpPresenter.feedbackIgnore(params,callback);
    }

    /**
     * Unlike the other feedback calls, uid and did come from the caller instead of Config and
     * AppsFlyer.
     */
    public static void pollNewMessage(String uid,String did, HttpRequestCallback callback){
        Map<String,String> params=new HashMap<>();
        params.put("uid",uid);
        params.put("did",did);
        GmHttpPresenter.pollNewMessage(params,callback);
    }

    /**
     * 修改密码
     */
    public static void changePassword(String captcha,String email,String password, HttpRequestCallback callback){
        // Password change confirmed by captcha and email, sent with the current token when there
        // is one.
        Map<String,String> params=new HashMap<>();
        params.put("action","user.change_password");
        params.put("game_id",Config.getInstance().getGameId());
        params.put("captcha",captcha);
        params.put("email",email);
        params.put("password",password);
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        GmHttpPresenter.changePassword(params,callback);
    }

    /**
     * 获得运营商
     * @param context
     * @return
     */
    public static String getCarrier(Context context){
        // Returns the SIM operator name that TelephonyManager reports for the default SIM.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSimOperatorName();
    }

    /**
     * Returns "" when there is no active connected network or when it is neither WIFI nor MOBILE.
     * For mobile networks the subtype constant is mapped to a generation label.
     */
    public static String getNetWorkMobileType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String type = "";
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subTypeName = info.getSubtypeName();
                int nSubType = info.getSubtype();
                switch (nSubType) {
                    // 2G网络
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;
                    // 3G网络
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    // 4G网络
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    // Any subtype not listed above, NETWORK_TYPE_NR for example, lands here. It
                    // returns "3G" only for the three named 3G systems, matched without regard to
                    // case, and otherwise returns the raw subtype name.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if ((subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000"))) {
                            type = "3G";
                        } else {
                            type = subTypeName;
                        }
                        break;
                }
            }
        }
        return type;
    }


    /**
     * Statistics report with the usual identity fields and no callback, so the caller gets no
     * result.
     */
    public static void getUserStatistics(){
        Map<String,String> params=new HashMap<>();
        params.put("action","game.statistics");
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("lang",getLang());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("gaid",Config.getInstance().getAd());
        params.put("device_no",Config.getInstance().getAd());
        params.put("promote",Config.getInstance().getPromoteName());
        UCommUtil.testMapInfo(params);
        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));

        GmHttpPresenter.getUserStatistics(params);
    }


    /**
     * is_front carries isForeground's result, which is "1" in the foreground and "0" in the
     * background. device_info is a JSON string from getDeviceInfo.
     */
    public static void doHeartBeat(int interval,HttpRequestCallback httpRequestCallback){
        // interval is sent as its decimal text, and ts is seconds since the epoch, the same way
        // doActiveGame computes it.
        Map<String,String> params=new HashMap<>();
        params.put("action","system.heartbeat");
        params.put("token",Config.getInstance().isLogin()?Config.getInstance().getmUser().getToken():"");
        params.put("afid", AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()));
        params.put("lang",getLang());
        params.put("ts",""+System.currentTimeMillis()/1000);
        params.put("is_front",isForeground(GMSDK.getActivity()));
        params.put("device_no",Config.getInstance().getAd());
        params.put("game_id",Config.getInstance().getGameId());
        params.put("promote",Config.getInstance().getPromoteName());
        params.put("gaid",Config.getInstance().getAd());
        params.put("interval",String.valueOf(interval));
        params.put("device_info",getDeviceInfo());

        SDKLog.d(TAG,"url:"+UCommUtil.buildUrl(gmUrl,params));
        GmHttpPresenter.doHeartBeat(params,null,httpRequestCallback);
    }


    /**
     * Returns a JSON string with keys oc, osv, mac and imei, where imei holds Config.getAd. If any
     * put throws, the keys added so far are still returned, so the result is at worst "{}".
     */
    public static String getDeviceInfo(){
        JSONObject jsonObject= new JSONObject();
        try{
            jsonObject.put("oc", "android");
            jsonObject.put("osv", Build.VERSION.RELEASE);
            jsonObject.put("mac", Config.getLocalMacAddressFromIp());
            jsonObject.put("imei", Config.getInstance().getAd());
        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 前台运行返回"1"，后台返回"0"，无法判断时返回"1"
     */
    public static String isForeground(Context context) {
        // The process is found by comparing its name with the package name. Any importance other
        // than IMPORTANCE_FOREGROUND, such as visible or service, gives "0".
        List<ActivityManager.RunningAppProcessInfo> tasks = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningAppProcesses may return null; the for-each then throws
            // NullPointerException, and the catch below turns that into "1".
            tasks =activityManager.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo appProcess : tasks){
                if(appProcess.processName.equals(context.getPackageName())){
                    if(appProcess.importance !=ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                        return "0";
                    }else{
                        return "1";
                    }
                }
            }
        }catch (Exception e){
            return "1";
        }

        return "1";
    }
}
