/*
 * Sends analytics events to AppsFlyer, Firebase Analytics and Facebook App Events from one call.
 * In the main path, doEventNew turns one parameter map into a String-only map and two Bundles. The
 * six-argument overload then drops the event when GMSDK has no activity; otherwise, for each
 * non-empty event name, it adds shared game and session fields from Config and ConfigManager
 * through addCommonParam before logging. doEventBind and doEventReg fill in fixed event names and
 * parameters. The doEvent overloads are a separate path that adds no shared fields.
 */
package com.global.sdk.base;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.global.sdk.GMSDK;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.StringUtils;
import com.gm88.gmutils.SDKLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:上报统一工具类
 */

public class AfFbEvent {

    /**
     * Used by the Log and SDKLog info lines; the SDKLog error lines in doEvent pass the same class
     * name as a literal.
     */
    private static final String TAG = AfFbEvent.class.getSimpleName();

    /**
     * 新方法
     * @param afEvent //af事件
     * @param firebaseEvent //firebase事件
     * @param fbEvent //facebook事件
     * @param params //参数
     */
    public static void doEventNew(String afEvent, String firebaseEvent, String fbEvent,  Map<String, Object> params) {
        // Firebase and Facebook get separate Bundles because addCommonParam writes into its
        // argument. With one shared Bundle, Firebase's "level" key would also reach the Facebook
        // event, next to "fb_level".
        doEventNew(afEvent, firebaseEvent, fbEvent, toMapParam(params), toBundleParam(params), toBundleParam(params));
    }

    /**
     * 新方法
     * @param afEvent //af事件
     * @param firebaseEvent //firebase事件
     * @param fbEvent //facebook事件
     * @param afParam //af参数
     * @param firebaseParam //firebase参数
     * @param fbParam //facebook参数
     */
    public static void doEventNew(String afEvent, String firebaseEvent, String fbEvent, Map<String, Object> afParam, Bundle firebaseParam, Bundle fbParam) {
        // Without an activity, all three platforms are skipped and the event is discarded, not
        // stored for later.
        if (GMSDK.getActivity() == null) {
            return;
        }
        //af
        if (StringUtils.isNoEmpty(afEvent)) {
            // The map passed to AppsFlyer is the same object as afParam once common keys are
            // added, so the log line below shows them too. The exception is a null afParam, where
            // a new map is sent instead and the log line shows null.
            AppsFlyerLib.getInstance().logEvent(GMSDK.getActivity(), afEvent, addCommonParam(afParam));
            Log.i(TAG, "doEventNew :" + afEvent + "/" + afParam);
        }
        //firebase
        if (StringUtils.isNoEmpty(firebaseEvent)) {
            // Platform 1 makes addCommonParam write the role level under "level". As with
            // AppsFlyer, the logged firebaseParam already holds the added fields unless it was
            // null.
            FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent(firebaseEvent, addCommonParam(firebaseParam, 1));
            Log.i(TAG, "doEventNew :" + firebaseEvent + "/" + firebaseParam);
        }
        //fb
        if (StringUtils.isNoEmpty(fbEvent)) {
            // Platform 2 selects the Facebook-specific "fb_level" key for the role level.
            AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent(fbEvent, addCommonParam(fbParam, 2));
            Log.i(TAG, "doEventNew :" + fbEvent + "/" + fbParam);
        }
    }

    /**
     * Copies only String values into a new Bundle. A null value becomes an empty string, and any
     * other type is dropped. For example, {a:"x", b:null, c:5} gives a="x", b="". A null map gives
     * an empty Bundle, never null.
     */
    public static Bundle toBundleParam(Map<String, Object> afParam){
        Bundle bundle = new Bundle();
        if(afParam!=null){
            for (String key : afParam.keySet()) {
                if (afParam.get(key) != null) {
                    if(afParam.get(key) instanceof String){
                        bundle.putString(key, (String) afParam.get(key));
                    }

                } else {
                    bundle.putString(key, "");
                }
            }
        }
        return bundle;
    }

    /**
     * Uses the same filtering as toBundleParam but builds a new HashMap. As a result,
     * addCommonParam in the four-argument doEventNew never modifies the caller's map.
     */
    public static Map<String, Object> toMapParam(Map<String, Object> afParam){
        Map<String, Object> map = new HashMap<>();
        if(afParam!=null){
            for (String key : afParam.keySet()) {
                if (afParam.get(key) != null) {
                    if(afParam.get(key) instanceof String){
                        map.put(key, afParam.get(key));
                    }

                } else {
                    map.put(key, "");
                }
            }
        }
        return map;
    }


    /**
     * Writes into and returns the given map, creating a new one only when it is null. Keys already
     * present with the same names are overwritten. sdk_version and publish_id are always written.
     * The other fields are added only when their Config getter returns non-null.
     */
    public static Map<String, Object> addCommonParam(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // The version gets a "v" prefix, so a version of "1.2" is sent as "v1.2".
        params.put("sdk_version", "v"+ GMSDK.SDK_VERSION);
        params.put("publish_id", ConfigManager.getInstance().getReleaseId());
        if (Config.getInstance().getZone_id() != null) {
            params.put("zone", Config.getInstance().getZone_id());
        }
        if (Config.getInstance().getZone_name() != null) {
            params.put("zone_name", Config.getInstance().getZone_name());
        }
        if (Config.getInstance().getServer_id() != null) {
            params.put("server", Config.getInstance().getServer_id());
        }
        if (Config.getInstance().getServer_name() != null) {
            params.put("server_name", Config.getInstance().getServer_name());
        }
        if (Config.getInstance().getGlobal_role_id() != null) {
            params.put("character", Config.getInstance().getGlobal_role_id());
        }
        if (Config.getInstance().getUser_name() != null) {
            params.put("character_name", Config.getInstance().getUser_name());
        }
        if (Config.getInstance().getRoleLevel() != null) {
            // The map form is used only for AppsFlyer, so the role level goes under "af_level"
            // here.
            params.put("af_level", Config.getInstance().getRoleLevel());
        }
        if (Config.getInstance().getmUser() != null) {
            // The key is added whenever a user object exists, even if getUid returns null.
            params.put("userid", Config.getInstance().getmUser().getUid());
        }
        return params;
    }

    /**
     * A Bundle twin of the map version in which every value is stored as a String. platform
     * chooses the level key: 1 gives "level", 2 gives "fb_level", and any other number writes no
     * level at all.
     */
    public static Bundle addCommonParam(Bundle params, int platform) {
        if (params == null) {
            params = new Bundle();
        }
        params.putString("sdk_version", "v"+GMSDK.SDK_VERSION);
        params.putString("publish_id", ConfigManager.getInstance().getReleaseId());
        if (Config.getInstance().getZone_id() != null) {
            params.putString("zone", Config.getInstance().getZone_id());
        }
        if (Config.getInstance().getZone_name() != null) {
            params.putString("zone_name", Config.getInstance().getZone_name());
        }
        if (Config.getInstance().getServer_id() != null) {
            params.putString("server", Config.getInstance().getServer_id());
        }
        if (Config.getInstance().getServer_name() != null) {
            params.putString("server_name", Config.getInstance().getServer_name());
        }
        if (Config.getInstance().getGlobal_role_id() != null) {
            params.putString("character", Config.getInstance().getGlobal_role_id());
        }
        if (Config.getInstance().getUser_name() != null) {
            params.putString("character_name", Config.getInstance().getUser_name());
        }
        // Only the level key depends on the platform. Every other field matches the map variant.
        if (Config.getInstance().getRoleLevel() != null) {
            if(platform == 1){
                params.putString("level", Config.getInstance().getRoleLevel());
            }else if(platform == 2){
                params.putString("fb_level", Config.getInstance().getRoleLevel());
            }

        }
        if (Config.getInstance().getmUser() != null) {
            params.putString("userid", Config.getInstance().getmUser().getUid());
        }
        return params;
    }

    //新增账号绑定
    public static void doEventBind(String login_method){
        // AppsFlyer and Facebook get the value under "login_method", but Firebase gets it under
        // "method". All three use the same event name.
        Map<String,Object> par = new HashMap<>();
        par.put("login_method", login_method);
        Bundle fire_par = new Bundle();
        fire_par.putString("method", login_method);
        Bundle fb_par = new Bundle();
        fb_par.putString("login_method", login_method);
        doEventNew( "account_bind", "account_bind", "account_bind", par, fire_par, fb_par);
    }

    //注册账号
    public static void doEventReg(String login_method){
        Map<String,Object> par = new HashMap<>();
        par.put("login_method", login_method);
        Bundle fire_par = new Bundle();
        fire_par.putString("method", login_method);
        Bundle fb_par = new Bundle();
        fb_par.putString("login_method", login_method);
        // Each platform gets its own registration event name, while the parameter keys are the
        // same as in doEventBind.
        doEventNew( "af_complete_registration", "sign_up", "fb_mobile_complete_registration", par, fire_par, fb_par);
    }

    /**
     * There is no single early return: each platform call checks the activity on its own. No
     * common fields are added. A null fb_params chooses the fallback, in which every platform gets
     * one fixed "SUCCESS" marker and af_params and fire_params are ignored even when set.
     */
    public static void doEvent(String fb_key, String af_key, String fire_key, Bundle fb_params, Map<String, Object> af_params, Bundle fire_params) {
        if (fb_params == null) {
            SDKLog.i(TAG, fb_key+"  "+af_key+"  "+fire_key);
            SDKLog.e("AfFbEvent", "上报方式为SUCCESS");
            Bundle params = new Bundle();
            params.putString("fb_success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent(fb_key, params);
            }
            Map<String, Object> achieveParams = new HashMap<String, Object>();
            achieveParams.put("af_success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                AppsFlyerLib.getInstance().logEvent(GMSDK.getActivity(), af_key, achieveParams);
            }
            Bundle fire_base_params = new Bundle();
            fire_base_params.putString("success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent(fire_key, fire_base_params);
            }
        }else {
            // fb_params is known to be non-null in this branch, so calling toString on it cannot
            // throw.
            SDKLog.i(TAG, fb_key+"  "+af_key+"  "+fire_key+"  " + fb_params.toString());
            SDKLog.e("AfFbEvent", "上报方式为订制数据");
            if (GMSDK.getActivity() != null) {
                AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent(fb_key, fb_params);
            }
            if (GMSDK.getActivity() != null) {
                // af_params is passed on unchanged and may be null here, because only fb_params
                // was checked.
                AppsFlyerLib.getInstance().logEvent(GMSDK.getActivity(), af_key, af_params);
            }
            if (GMSDK.getActivity() != null) {
                FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent(fire_key, fire_params);
            }
        }

    }

    /**
     * Follows the same rules as the three-key overload but builds each name from one key. For
     * example, "login" becomes "fb_login", "af_login" and "fire_login".
     */
    public static void doEvent(String key, Bundle fb_params, Map<String, Object> af_params, Bundle fire_params) {
        if (fb_params == null) {
            SDKLog.i(TAG, key);
            SDKLog.e("AfFbEvent", "上报方式为SUCCESS");
            Bundle params = new Bundle();
            params.putString("fb_success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent("fb_"+key, params);
            }
            Map<String, Object> achieveParams = new HashMap<String, Object>();
            achieveParams.put("af_success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                AppsFlyerLib.getInstance().logEvent(GMSDK.getActivity(), "af_"+key, achieveParams);
            }
            Bundle fire_base_params = new Bundle();
            fire_base_params.putString("success", "SUCCESS");
            if (GMSDK.getActivity() != null) {
                FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent("fire_"+key, fire_base_params);
            }
        }else {
            // fb_params is non-null here, so its contents are logged next to the key.
            SDKLog.i(TAG, key+"  " + fb_params.toString());
            SDKLog.e("AfFbEvent", "上报方式为订制数据");
            if (GMSDK.getActivity() != null) {
                AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent("fb_"+key, fb_params);
            }
            if (GMSDK.getActivity() != null) {
                AppsFlyerLib.getInstance().logEvent(GMSDK.getActivity(), "af_"+key, af_params);
            }
            if (GMSDK.getActivity() != null) {
                FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent("fire_"+key, fire_params);
            }
        }

    }

    /**
     * Sends only to Facebook, with no parameters and no common fields, and only when an activity
     * exists.
     */
    public static void doEvent(String fb_key){
        if (GMSDK.getActivity() != null) {
            AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent(fb_key);
        }
    }

    /**
     * Sends only to Facebook and passes params through unchanged, without the common fields that
     * doEventNew adds.
     */
    public static void doEvent(String fb_key, Bundle params){
        if (GMSDK.getActivity() != null) {
            AppEventsLogger.newLogger(GMSDK.getActivity()).logEvent(fb_key, params);
        }
    }
}
