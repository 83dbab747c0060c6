/*
 * Static entry point through which a game drives the whole SDK: start-up, login and binding,
 * payment, role reporting, sharing, links, customer service and analytics events, mostly by
 * delegating to manager classes and reporting outcomes as numbered codes through CallBackManager.
 * initApplication runs first from the Application and sets up the persistent device GUID,
 * AppsFlyer and Twitter. initMainActivity then stores the game Activity and starts billing, ads,
 * the advertising-id loop that activates the game, two play-time counters and the heartbeat. The
 * stored Activity, the two timers and the Config singleton are static state that most methods
 * read, so an Activity must be stored before screens can open. A Qoo channel flag read from config
 * makes several methods answer 1101 instead of running, and onDestroy stops the timers.
 */
package com.global.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.global.sdk.base.AfFbEvent;
import com.global.sdk.base.Config;
import com.global.sdk.base.EventInfo;
import com.global.sdk.base.ScreenOrientation;
import com.global.sdk.googleutil.PurchaseList;
import com.global.sdk.googleutil.RegistrationConfig;
import com.global.sdk.landui.LandVideoPlayActivity;
import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.listenner.GoogleOrderRepairListener;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.listenner.ToastTipsClickListenner;
import com.global.sdk.manager.AiHelpManager;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.GMCallback;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.manager.LoginManager;
import com.global.sdk.model.AccountPlatBalanceInfo;
import com.global.sdk.model.NoticeInfo;
import com.global.sdk.model.OrderInfoBean;
import com.global.sdk.model.PayNotifyBean;
import com.global.sdk.model.ShareBean;
import com.global.sdk.mycard.MyCardPay;
import com.global.sdk.permission.request.IRequestPermissions;
import com.global.sdk.permission.request.RequestPermissions;
import com.global.sdk.permission.requestresult.IRequestPermissionsResult;
import com.global.sdk.permission.requestresult.RequestPermissionsResultSetApp;
import com.global.sdk.share.GMShare;
import com.global.sdk.ui.BindAndKefuActivity;
import com.global.sdk.ui.GooglePayManager;
import com.global.sdk.ui.NewH5Activity;
import com.global.sdk.ui.QRCodeScanActivity;
import com.global.sdk.ui.ShareActivity;
import com.global.sdk.ui.VideoPlayActivity;
import com.global.sdk.ui.bridge.CreateOrderInfo;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.ui.dialog.GameExitDialog;
import com.global.sdk.ui.dialog.OrderRepairDialog;
import com.global.sdk.ui.login.NewLoginActivity;
import com.global.sdk.ui.login.SingleLoginActivity;
import com.global.sdk.ui.user.OrderActivity;
import com.global.sdk.ui.user.UserCenterActivity;
import com.global.sdk.util.CheckApkExist;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.EventUtils;
import com.global.sdk.util.GlobalUtil;
import com.global.sdk.util.HeartLinkCount;
import com.global.sdk.util.NotificationUtil;
import com.global.sdk.util.SharedPreferencesUtil;
import com.global.sdk.util.StringUtils;
import com.global.sdk.util.ToastUtil;
import com.global.sdk.util.UrlUtils;
import com.gm88.gmutils.SDKLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.naver.glink.android.sdk.Glink;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.QooAppCallback;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMSDK {

    /**
     * Only getGaId sets this, and only on the branch that starts the advertising-id polling loop,
     * before the id is actually known; nothing in this class resets it to false.
     */
    public static boolean isInited = false;

    private static final String TAG = GMSDK.class.getName();


    /**
     * Activity used to launch every SDK screen and intent. initMainActivity, setMainActivity and
     * onResume write it, and it is null until one of them has run, so screen-opening methods need
     * one of those calls first.
     */
    private static Activity mActivity;
    /**
     * Set by initApplication and used to start AppsFlyer; it stays null if only initMainActivity
     * is called.
     */
    private static Application mApplication;

    private static GMSDK mInstance;
    /**
     * Scheduler behind the five-minute app-time counter in doSomething; each doSomething call
     * shuts down the previous one before creating a new one, and onDestroy shuts it down.
     */
    private static ScheduledExecutorService timeExecutor;
    /**
     * Timer behind the one-minute game-time counter in doSaveTime; onDestroy cancels it.
     */
    private static Timer saveTimer;
    private static IRequestPermissions requestPermissions = RequestPermissions.getInstance();
    private static IRequestPermissionsResult requestPermissionsResult = RequestPermissionsResultSetApp.getInstance();


    static public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }




    /**
     * Registers the game's receiver for all numbered results, such as 100 after activation or 115
     * after logout. Register it before initMainActivity, because getGaId can report 100
     * synchronously inside that call when an advertising id is already known.
     */
    static public void setCallBack(GMCallback call) {
        CallBackManager.getInstance().setCallback(call);
    }

    public static String SDK_VERSION = "2.5.1";

    /**
     * Lazily creates one shared instance under a class lock. GMSDK has no instance fields and
     * every other member is static, so the returned object carries no state of its own.
     */
    static public GMSDK getInstance() {
        if (mInstance == null) {
            synchronized (GMSDK.class) {
                if (mInstance == null)
                    mInstance = new GMSDK();
            }
        }
        return mInstance;
    }

    /**
     * Only replaces the stored Activity; none of initMainActivity's start-up work runs.
     */
    public static void setMainActivity(Activity mAc) {
        mActivity = mAc;
    }

    /**
     * Main start-up call, made after initApplication. A null Activity only logs and returns, and
     * nothing is initialised. mActivity is stored before anything else because the toast,
     * AppLovin, Naver and the notification permission request all read it through getActivity.
     */
    public static void initMainActivity(Activity mAc) {
        if (mAc == null) {
            Log.d(TAG, "[ERROR] activity is null");
            return;
        }
        SDKLog.e("AfFbEvent", mAc.getLocalClassName());

        mActivity = mAc;

        // In auto-test mode a loading toast is shown, and normal start-up then continues.
        if (ConfigManager.getInstance().autoTestMode(mAc)) {
            ConfigManager.getInstance().setAutoTestStatus();
            ToastUtil.toast(getActivity(), "正在加载");
        }

        // The Qoo flag set here is read by many later methods. Google Play billing is initialised
        // only for the non-Qoo channel, which matches the billing-related calls that answer 1101
        // on Qoo.
        if (StringUtils.isEquals(ConfigManager.getInstance().getValue("qoo", "confirm"),"1")){
            Log.d(TAG,"qoo channel");
            Config.getInstance().setQoo(true);
        }else {
            Log.d(TAG,"not qoo channel");
            Config.getInstance().setQoo(false);
            GooglePayManager.getInstance().initGoogleBilling();
        }

        // Landscape is read once from the Activity's orientation at this moment; a later rotation
        // does not update it here.
        if (mAc.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Config.getInstance().setLandscape(true);
        } else {
            Config.getInstance().setLandscape(false);
        }
        Config.getInstance().setGameId(ConfigManager.getInstance().getGameid());
        SDKLog.d(TAG, "当前时区" + GlobalUtil.getCurrentTimeZone());
        // Ad callbacks are registered before getGaId runs. getGaId either reports 100 at once,
        // when an advertising id is already known, or posts to the main-thread handler, so
        // activation then runs after this method returns.
        initAdInfo();
        closeAndroidPDialog();
        getGaId();
        initNaver();
        // Starts the one-minute game-time counter, the five-minute app-time counter and the
        // heartbeat. Both counters cancel their predecessor first, so a repeated initMainActivity
        // restarts them rather than running two of each.
        doSaveTime();
        doSomething();
        doHeartbeat();
        NotificationUtil.startPollMessage();
        askNotificationPermission();
        AiHelpManager.init(mAc);
        getFcmTokenForAihelp();

        // The purchase list result is only logged. On Qoo this call sends 1101 to the game
        // callback and does not query.
        getPurchaseList(new GlobalCallback() {
            @Override
            public void onSuccess(String result) {
                SDKLog.d(TAG, "doPurchaseListDone=" + result);
            }

            @Override
            public void onFailed(String result) {
                SDKLog.d(TAG, "doPurchaseListDone=" + result);
            }
        });

        // Sent on every initMainActivity call, so calling it twice reports app_open twice.
        AfFbEvent.doEventNew("app_open", null, null, null);

        if (isNotificationEnabled(mAc)) {
            SDKLog.d(TAG, "推送开启");
        } else {
            SDKLog.d(TAG, "推送关闭");
        }

        // A missing setting is only logged here. The later readers of getSetting in this class
        // each check for null themselves.
        if (Config.getInstance().getSetting() == null) {
            Log.e(TAG, "未设置");
        }

        // Ads are preloaded only when the settings request succeeds and Config reports an overseas
        // IP; a failure is only logged.
        GameHttpManager.doGetSysSetting(new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                SDKLog.d(TAG, "开始获取设置 onSuccessObj");
                if (Config.getInstance().isOverSeaIp()) {
                    ADSDK.getInstance().preLoadAds();
                }

            }

            @Override
            public void onFail(String msg) {
                SDKLog.d(TAG, "开始获取设置 onFail");
            }

        });

    }

    /**
     * Counts minutes of play in SharedPreferences and opens the rating dialog when the count
     * equals one of the comma-separated values in the evaluation play_time setting.
     */
    private static void doSaveTime() {
        // A java.util.Timer runs on its own background thread, so any UI work must be posted back
        // through runOnUiThread. The counter persists in SharedPreferences and keeps accumulating
        // across launches.
        // A timer left by an earlier call is cancelled first, so repeated initMainActivity calls
        // do not stack several timers counting the same minutes.
        if (saveTimer != null) {
            saveTimer.cancel();
        }
        saveTimer = new Timer();
        // Delay 0 and period 60000 ms, so the first increment happens immediately: a fresh install
        // reads 1 at start and 2 one minute later.
        saveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The count is read and then written back in two separate calls. In this class
                // only this timer task writes this key.
                SharedPreferencesUtil.save2Int(EventInfo.SP_GAME_LIVE_TIME,
                        SharedPreferencesUtil.getInt(EventInfo.SP_GAME_LIVE_TIME, 0) + 1);

                if (Config.getInstance().getSetting() == null)
                    return;

                if (Config.getInstance().getSetting().getEvaluation().getPlay_time().equals("")) {
                    return;
                }

                // Example: with play_time "10,30", the dialog opens when the stored count reaches
                // 10 and again at 30, while a count of 11 matches nothing. Each entry goes through
                // Integer.parseInt, so entries must be plain integers with no spaces.
                String times[] = Config.getInstance().getSetting().getEvaluation().getPlay_time().split(",");
                for (int i = 0; i < times.length; i++) {
                    if (SharedPreferencesUtil.getInt(EventInfo.SP_GAME_LIVE_TIME, 0) == Integer.parseInt(times[i])) {
                        // In the background the dialog is deferred through a flag that onResume
                        // checks. In the foreground it is posted to the UI thread, because this
                        // code runs on the Timer's thread.
                        if (GlobalUtil.isBackground(GMSDK.getActivity())) {
                            Config.getInstance().setShouldSHowAccess(true);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogPresenter.gotoAccessDialog();//必须在主线程运行
                                }
                            });
                        }
                    }
                }

            }
        }, 0, 1000 * 60);

    }

    /**
     * Asks only on Android 13 and above, passing request code 99 to the Activity. When the system
     * says a rationale should be shown, only a log line is written and no request is made.
     */
    private static void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
                SDKLog.d(TAG, "PERMISSION_GRANTED");
            } else if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                SDKLog.d(TAG, "shouldShowRequestPermissionRationale");
            } else {
                String[] strings = new String[1];
                strings[0] = Manifest.permission.POST_NOTIFICATIONS;
                getActivity().requestPermissions(strings, 99);
            }
        }
    }

    /**
     * Any exception from the notification manager counts as disabled, so this returns false
     * instead of throwing.
     */
    private static boolean isNotificationEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fetches the FCM token asynchronously and stores it in Config for AiHelp. A failed task or an
     * empty token leaves the stored value as it was. Nothing is sent to the server from here.
     */
    public static void getFcmTokenForAihelp() {
        Log.d(TAG, "Fetching FCM token for aihelp");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        if (!token.isEmpty()) {
                            Config.getInstance().setFcmToken(token);
                        }
                    }
                });
    }

    /**
     * Same asynchronous fetch as getFcmTokenForAihelp, but a non-empty token is pushed to the game
     * server instead of being stored in Config.
     */
    public static void getFcmToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        if (!token.isEmpty()) {
                            GameHttpManager.pushFcmToken(token);
                        }

                    }
                });
    }

    /**
     * Must run from the Application before initMainActivity. A random UUID is generated only when
     * none is stored, so the GUID copied into Config stays the same across launches until app data
     * is cleared.
     */
    public static void initApplication(Application mApp) {
        mApplication = mApp;

        if (!SharedPreferencesUtil.getString("GM_USER_UNIQUE_ID","").isEmpty()) {
            Log.d(TAG,"not first time id is:"+SharedPreferencesUtil.getString("GM_USER_UNIQUE_ID",""));
        }
        else {
            String gUid = UUID.randomUUID().toString();
            Log.d(TAG, "first time id is:"+gUid);
            SharedPreferencesUtil.saveString("GM_USER_UNIQUE_ID", gUid);
        }

        Config.getInstance().setUniqueGuid(SharedPreferencesUtil.getString("GM_USER_UNIQUE_ID",""));
        Log.i(TAG,"guid="+SharedPreferencesUtil.getString("GM_USER_UNIQUE_ID",""));

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {

            }
            @Override
            public void onConversionDataFail(String error) {
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> data) {

            }
            @Override
            public void onAttributionFailure(String error) {

            }
        };

        // The deep-link listener is registered before init and start below, so it is already in
        // place when AppsFlyer starts. NOT_FOUND and ERROR both log and return.
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    Log.d(TAG, "Deep link found");
                }else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    //deep link not found
                    Log.d(TAG, "Deep link not found");
                    return;
                } else {
                    // dlStatus == DeepLinkResult.Status.ERROR
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    Log.d(TAG, "There was an error getting Deep Link data: " + dlError.toString());
                    return;
                }

                DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                // Calling toString on a null deep link throws, and the catch turns that into a
                // logged return, so the lines after it never see a null deepLinkObj.
                try {
                    Log.d(TAG, "The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    Log.d(TAG, "DeepLink data came back null");
                    return;
                }

                if (deepLinkObj.isDeferred()) {
                    Log.d(TAG, "This is a deferred deep link");
                } else {
                    Log.d(TAG, "This is a direct deep link");
                }

                try {
                    String fruitCode = deepLinkObj.getStringValue("code");
                    String fruitName = deepLinkObj.getStringValue("name");
                    String fruitUrl = deepLinkObj.getStringValue("url");
                    String fruitPage = deepLinkObj.getStringValue("page");
                } catch (Exception e) {
                    Log.d(TAG, "Custom param fruit_name was not found in DeepLink data");
                    return;
                }
            }
        });
        // The AppsFlyer key comes from ConfigManager. Both init and start use the Application
        // assigned at the top of this method.
        AppsFlyerLib.getInstance().init(ConfigManager.getInstance().getAppflyers_key(), conversionDataListener, mApplication);
        AppsFlyerLib.getInstance().start(mApplication);
        initTwitter(mApp);
    }

    /**
     * Twitter is initialised with the consumer key pair from ConfigManager and with debug logging
     * on.
     */
    private static void initTwitter(Context context) {
        TwitterConfig config = new TwitterConfig.Builder(context)
                .twitterAuthConfig(new TwitterAuthConfig(ConfigManager.getInstance().getComsumerkey(), ConfigManager.getInstance().getComsumersecret()))
                .debug(true)
                .build();
        Twitter.initialize(config);
    }

    /**
     * Returns the Activity stored last, or null before initMainActivity, setMainActivity or
     * onResume has run.
     */
    public static Activity getActivity() {
        return mActivity;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /*
    //初始化广告并设置广告回调
     */
    private static void initAdInfo() {
        // AppLovin is initialised with the current Activity, so initMainActivity has to store it
        // before calling this.
        AppLovinSdk.initializeSdk(getActivity());

        // Ad results reach the game as code 511 with status "1" when an ad closes, or as 512 with
        // the failure code as status. For example, resultCode 3 becomes {"status":"3"}. adType,
        // aid and pid are not passed on.
        ADSDK.getInstance().setADCallBack(new ADCallBack() {

            @Override
            public void onAdClosed(int adType, String aid, String pid) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("status", "1");
                    Log.i("ADSDK", "doAdShowDone status=1");
                    CallBackManager.makeCallBack(511, object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdFailed(int adType, int resultCode) {
                try {

                    JSONObject object = new JSONObject();
                    object.put("status", String.valueOf(resultCode));
                    Log.i("ADSDK", "doAdShowDone status=" + resultCode);
                    CallBackManager.makeCallBack(512, object.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only MyCardPay receives activity results, so the game's own onActivityResult has to forward
     * here for that payment flow to see them.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyCardPay.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取谷歌广告标识符，获取到后激活游戏；未获取到时每100毫秒重试一次
     */
    @SuppressLint("HandlerLeak")
    private static Handler gaidHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper. An empty value and the literal string "null" count as no
        // advertising id. Without an id, the non-Qoo channel keeps re-posting what=1 every 100 ms
        // with no retry limit. The Qoo channel does not wait and activates at once with an empty
        // id.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                String val = AppsFlyerProperties.getInstance().getString("advertiserId");
                Log.d(TAG, "Gaid" + val);
                if (val == null || val.isEmpty() || val.equals("") || val.equals("null")) {
                    if (!Config.getInstance().getQoo()) {
                        Message ms = new Message();
                        ms.what = 1;
                        gaidHandler.sendMessageDelayed(ms, 100);
                        return;
                    } else {
                        // Qoo path: activation goes ahead with an empty ad id. The first-open flag
                        // is cleared without sending the fb_new_firstopen event, and the device
                        // account lookup is skipped.
                        Config.getInstance().setAd("");
                        UserControl.sendMsg(100);
                        CallBackManager.makeCallBack(100);
                        if (SharedPreferencesUtil.getBoolean("gm_is_first_to_open", true)) {
                            SharedPreferencesUtil.saveBoolean("gm_is_first_to_open", false);
                        }
                        GmHttpManager.doActiveGame();

                        return;
                    }

                }
                //获取google广告id并激活游戏
                Config.getInstance().setAd(val);
                // Code 100 goes to both UserControl and the game callback before activation is
                // requested from the server.
                UserControl.sendMsg(100);
                CallBackManager.makeCallBack(100);
                // The first-open event is sent once per install: the flag defaults to true and is
                // saved as false right after the event is sent.
                if (SharedPreferencesUtil.getBoolean("gm_is_first_to_open", true)) {
                    AfFbEvent.doEvent("fb_new_firstopen", "af_new_firstopen", "fire_new_firstopen", null, null, null);
                    SharedPreferencesUtil.saveBoolean("gm_is_first_to_open", false);

                }
                GmHttpManager.doActiveGame();
                // The device account lookup runs only for the non-Qoo channel, after activation
                // has been requested.
                if (!Config.getInstance().getQoo()){
                    GameHttpManager.getDeviceAccount();
                }

            }
        }
    };

    /**
     * If Config already holds a usable advertising id, only code 100 is reported, synchronously;
     * neither doActiveGame nor the first-open event runs. Otherwise a message with zero delay
     * starts the handler loop.
     */
    private static void getGaId() {
        if (Config.getInstance().getAd() != null && !Config.getInstance().getAd().isEmpty() && !Config.getInstance().getAd().equals("") && !Config.getInstance().getAd().equals("null")) {
            UserControl.sendMsg(100);
            CallBackManager.makeCallBack(100);
        } else {
            Message ms = new Message();
            ms.what = 1;
            isInited = true;
            gaidHandler.sendMessageDelayed(ms, 0);
        }
    }

    /**
     * android 9.0以上解除弹窗限制
     */
    private static void closeAndroidPDialog() {
        // Each reflective step has its own try block. If a class, method or field is missing on a
        // given Android version, the exception is printed and start-up carries on.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor ctor = clazz.getDeclaredConstructor(String.class);
            ctor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets mHiddenApiWarningShown to true on the current ActivityThread, so the process
        // records that warning as already shown.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk能力
     */
    public static void logoutAndLogin() {
        // Same call as doLogin. LoginManager picks the login type and starts login, and neither
        // entry point clears the current user first.
        LoginManager.getInstance().getLoginTypeAndLogin();
    }

    public static void doLogin() {
        LoginManager.getInstance().getLoginTypeAndLogin();
    }

    /**
     * Shows the server's before-pay notice, if there is one, and starts payment only after the
     * player taps OK. An empty notice or a failed request goes straight to pay. orderInfo is final
     * because the inner callbacks use it later.
     */
    public static void doPay(final Map<String, String> orderInfo) {
        SDKLog.i(TAG, "pay interface called");

        GameHttpManager.doGetNoticeSetting(new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object t) {
                NoticeInfo tips = (NoticeInfo) t;
                if (!TextUtils.isEmpty(tips.getBefore_pay_notice())) {
                    DialogPresenter.showTipsDialog(GMSDK.getActivity(), GMSDK.getActivity().getResources().getString(R.string.gm_toast_tips_title_01), tips.getBefore_pay_notice(),
                            "OK", false, false, new ToastTipsClickListenner() {
                                @Override
                                public void onClick(View view) {
                                    pay(orderInfo);
                                }
                            });
                } else {
                    pay(orderInfo);
                }
            }

            @Override
            public void onFail(String failMsg) {
                pay(orderInfo);
            }
        });

    }

    /**
     * Builds the order from fixed map keys, so a key the game leaves out becomes null in the bean;
     * for example, no "fromNoLimitPay" key gives setFromNoLimitPay(null). The order is stored in
     * Config as the current order before the repair check runs.
     */
    public static void pay(Map<String, String> orderInfo) {
        GmHttpManager.getUserStatistics();
        OrderInfoBean orderInfoBean = new OrderInfoBean();

        orderInfoBean.setProductPrice(orderInfo.get("productPrice"));
        orderInfoBean.setDeveloperinfo(orderInfo.get("extra"));
        orderInfoBean.setProductId(orderInfo.get("productId"));
        orderInfoBean.setProductName(orderInfo.get("productName"));
        orderInfoBean.setRoleId(orderInfo.get("roleId"));
        orderInfoBean.setRoleName(orderInfo.get("roleName"));
        orderInfoBean.setServerId(orderInfo.get("serverId"));
        orderInfoBean.setNotifyUrl(orderInfo.get("notifyUrl"));
        orderInfoBean.setServerName(orderInfo.get("serverName"));
        orderInfoBean.setFromNoLimitPay(orderInfo.get("fromNoLimitPay"));
        Config.getInstance().setOrderInfo(orderInfoBean);
        SDKLog.d(TAG, orderInfo.get("productPrice"));

        //下单前检查谷歌支付待补单订单
        if (!Config.getInstance().getQoo()) {
            boolean repairing = GooglePayManager.getInstance().dopayCheckOrderRepair(new GoogleOrderRepairListener() {
                @Override
                public void onSuccess() {
                    CreateOrderInfo.getInstance().createOrder(orderInfoBean);
                }

                @Override
                public void onFailed() {
                    CreateOrderInfo.getInstance().createOrder(orderInfoBean);
                }

                @Override
                public void onOrderMultiple(JSONArray orderMultipleJsonArray, PayNotifyBean bean) {
                    // With several unfinished orders, no new order is created. The dialog's button
                    // opens the order repair screen and then dismisses the dialog.
                    OrderRepairDialog dialog = new OrderRepairDialog(getActivity());
                    dialog.setTitleMsg(R.string.gm_repair_order)
                            .setHint(R.string.gm_repair_tip)
                            .setBtnOkText(R.string.gm_turn_order_repair)
                            .setBtnOkOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GMSDK.showOrderRepair();
                                    dialog.dismiss();
                                }
                            }).show();
                }
            });
            // While stored orders are being repaired, the listener above creates the order (or,
            // with several open orders, leads to the order repair screen instead).
            if (repairing) {
                return;
            }
        }
        // Reached on the Qoo channel, or when no repair was started; the order is created
        // directly.
        CreateOrderInfo.getInstance().createOrder(orderInfoBean);
    }

    /**
     * On Qoo this answers 1101 and opens nothing. Otherwise the binding screen opens from the
     * stored Activity with goback "1".
     */
    public static void showBind() {
        if (Config.getInstance().getQoo()) {
            CallBackManager.makeCallBack(1101);
            return;
        }
        Intent intent = new Intent(mActivity, BindAndKefuActivity.class);
        intent.putExtra("goback", "1");
        mActivity.startActivity(intent);
    }

    /**
     * 新AiHelp接口
     */
    @Deprecated
    public static void showQuestions() {
        AiHelpManager.openCustomer();
    }

    /**
     * While system settings are still null, this does nothing and reports nothing.
     */
    public static void showUserCenter() {

        if (Config.getInstance().getSetting() != null) {
            Intent intent = new Intent(mActivity, UserCenterActivity.class);
            intent.putExtra("goback", "1");
            mActivity.startActivity(intent);
        }

    }

    /**
     * 新AiHelp接口
     */
    @Deprecated
    public static void showOnlineCustomer() {
        AiHelpManager.openCustomer();
    }

    /**
     * Expects JSON such as {"spotType":"3","extra":{"roleId":"r1","roleLevel":"10"}}. spotType and
     * extra are required; if either is missing, the JSONException is caught at the end and nothing
     * is stored or sent. The role fields read with optString become empty strings when absent.
     */
    public static void doSpot(String extra) {
        try {
            JSONObject extraJson = new JSONObject(extra);
            String spotType = extraJson.getString("spotType");
            JSONObject jsonObject = extraJson.getJSONObject("extra");
            String roleName = jsonObject.optString("roleName");
            String roleServer = jsonObject.optString("roleServer");
            String roleLevel = jsonObject.optString("roleLevel");
            String roleId = jsonObject.optString("roleId");
            Log.i("Role", extra);

            // Optional fields get fixed defaults: vipLevel, globalRoleId and serverName default to
            // empty, and zone and zoneName default to "0". For the example above, zoneId is "0"
            // and zoneUserID is empty. Each present value is read from a fresh parse of the extra
            // text, which holds the same content as jsonObject.
            String vipLevel;
            if (jsonObject.has("vipLevel")) {
                JSONObject jsObj = new JSONObject(extraJson.getString("extra"));
                vipLevel = jsObj.getString("vipLevel");
            } else {
                vipLevel = "";
            }

            String zoneId;
            if (jsonObject.has("zone")) {
                JSONObject jsObj = new JSONObject(extraJson.getString("extra"));
                zoneId = jsObj.getString("zone");
            } else {
                zoneId = "0";
            }

            String zoneUserID;
            if (jsonObject.has("globalRoleId")) {
                JSONObject jsObj = new JSONObject(extraJson.getString("extra"));
                zoneUserID = jsObj.getString("globalRoleId");
            } else {
                zoneUserID = "";
            }

            String zoneName;
            if (jsonObject.has("zoneName")) {
                JSONObject jsObj = new JSONObject(extraJson.getString("extra"));
                zoneName = jsObj.getString("zoneName");
            } else {
                zoneName = "0";
            }

            String serverName;
            if (jsonObject.has("serverName")) {
                JSONObject jsObj = new JSONObject(extraJson.getString("extra"));
                serverName = jsObj.getString("serverName");
            } else {
                serverName = "";
            }


            // For every spotType, these values overwrite the current role kept in Config.
            Config.getInstance().setRole_id(roleId);
            Config.getInstance().setUser_name(roleName);
            Config.getInstance().setGlobal_role_id(zoneUserID);
            Config.getInstance().setServer_id(roleServer);
            Config.getInstance().setServer_name(serverName);
            Config.getInstance().setZone_id(zoneId);
            Config.getInstance().setVipLevel(vipLevel);
            Config.getInstance().setRoleLevel(roleLevel);
            Config.getInstance().setZone_name(zoneName);

            // spotType 1 is create character, 2 is tutorial done, 3 is level up and 4 is character
            // login. Any other value sends no event but still updates Config, the stored role
            // list, AiHelp and the server.
            if (spotType.equals("2")) {
                //新手 fb #tutorialfinish
                AfFbEvent.doEventNew("af_tutorial_completion", "tutorial_complete", "fb_mobile_tutorial_completion", null);
            } else if (spotType.equals("3")) {
                //升级 fb #levelachieved
                AfFbEvent.doEventNew("af_level_achieved", "level_up", "fb_mobile_level_achieved", null);
            } else if (spotType.equals("1")) {
                //创角 fb #registration
                AfFbEvent.doEventNew("create_character", "create_character", "create_character", null);
            } else if (spotType.equals("4")) {
                // Character login also opens the Naver cafe home, which happens only when the
                // language starts with "ko". The global role id goes in as distinct_character_id
                // in all three parameter sets.
                openCafe();

                Map<String, Object> params = new HashMap<>();
                params.put("distinct_character_id", zoneUserID);


                Bundle vParams = new Bundle();
                vParams.putString("distinct_character_id", zoneUserID);

                Bundle facebookParams = new Bundle();
                facebookParams.putString("distinct_character_id", zoneUserID);

                AfFbEvent.doEventNew("character_login", "character_login", "character_login", params, vParams, facebookParams);
                //角色登录 af #characterlogin
            }


            // Keeps a per-user list of role JSON strings joined by "@#". A role is added only when
            // no stored role has the same roleId.
            if (Config.getInstance().getmUser() != null) {
                String roleInfoOld = SharedPreferencesUtil.getString(EventInfo.SP_GAME_ROLE_LIST_INFO + Config.getInstance().getmUser().getUid(), "");
                if (StringUtils.isNoEmpty(roleInfoOld)) {
                    boolean stored = false;
                    for (String role : roleInfoOld.split("@#")) {
                        // Every stored entry is parsed as JSON. One that is not valid JSON throws
                        // JSONException, which skips the AiHelp update, the server update and the
                        // level check below. Example: stored "{roleId r1}@#{roleId r2}" with
                        // roleId r2 sets stored to true, so nothing is appended. Without a
                        // logged-in user the list is left alone.
                        stored |= roleId.equals(new JSONObject(role).optString("roleId"));
                    }
                    if (StringUtils.isNoEmpty(extraJson.getString("extra")) && !stored) {
                        SharedPreferencesUtil.saveString(EventInfo.SP_GAME_ROLE_LIST_INFO + Config.getInstance().getmUser().getUid(), roleInfoOld + "@#" + extraJson.getString("extra"));
                    }
                } else {
                    if (StringUtils.isNoEmpty(extraJson.getString("extra"))) {
                        SharedPreferencesUtil.saveString(EventInfo.SP_GAME_ROLE_LIST_INFO + Config.getInstance().getmUser().getUid(), extraJson.getString("extra"));
                    }
                }
            }


            // AiHelp gets the role before the server is told, whatever the server later answers.
            AiHelpManager.updateUserInfo(roleId,roleServer,roleName,serverName,zoneId,zoneName);

            // AppsFlyer and AppLovin get the identifiers only after the server accepts the role; a
            // failure leaves them unchanged. The AppLovin user identifier is the global role id,
            // which is empty when the game sent none.
            GameHttpManager.doUpadateRole(spotType, roleLevel, vipLevel, roleName, roleServer, serverName, roleId, zoneId, zoneName, zoneUserID, new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {

                    //向AF和AppLovin设置角色及账号信息
                    Map<String, Object> params = new HashMap<>();
                    params.put("distinct_character_id", zoneUserID);
                    params.put("ta_distinct_id", zoneUserID);
                    params.put("character_id", roleId);
                    SDKLog.d(TAG, "setAdditionalData character_id=" + roleId);
                    if (Config.getInstance().getmUser() != null) {
                        if (Config.getInstance().getmUser().getUid() != null) {
                            params.put("gm_user_id", Config.getInstance().getmUser().getUid());
                            params.put("ta_account_id", Config.getInstance().getmUser().getUid());
                            params.put("gm_first_login_time", Config.getInstance().getmUser().getLastLogin());
                        }
                    }
                    AppsFlyerLib.getInstance().setAdditionalData(params);
                    AppLovinSdk.getInstance(GMSDK.getActivity()).setUserIdentifier(zoneUserID);
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                }
            });

            // The rating check runs right after the request is sent and does not wait for the
            // answer. Missing settings end the method here.
            if (Config.getInstance().getSetting() == null)
                return;

            // game_level is a comma list of levels that open the rating dialog; "5,10" with
            // roleLevel "10" opens it. The comparison is plain string equality, so "010" does not
            // match "10".
            if (Config.getInstance().getSetting().getEvaluation().getGame_level() != null) {
                String[] levels = Config.getInstance().getSetting().getEvaluation().getGame_level().split(",");
                for (int i = 0; i < levels.length; i++) {
                    if (roleLevel.equals(levels[i])) {
                        DialogPresenter.gotoAccessDialog(getActivity());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void doGameStartLoading() {
        AfFbEvent.doEventNew("start_game_loading", "start_game_loading", "start_game_loading", null);
    }


    /**
     * The loading time is sent as a string of whole seconds under spent_second.
     */
    public static void doGameEndLoading(long timeOfSecond) {
        Map<String, Object> params = new HashMap<>();
        params.put("spent_second", "" + timeOfSecond);
        AfFbEvent.doEventNew("end_game_loading", "end_game_loading", "end_game_loading", params);
    }

    public static void doGameEnterSelectServer() {
        AfFbEvent.doEventNew("select_server", "select_server", "select_server", null);
    }

    /**
     * coinType 0 reports a gain and 1 a spend; any other value only logs. The same name and value
     * are packed three ways under different keys. For example, coinValue 50 is coin_value in the
     * map and in facebookParams, and value in eventParams.
     */
    public static void doGameCoin(int coinType, String coinName, int coinValue) {

        Map<String, Object> params = new HashMap();
        params.put("coin_name", coinName);
        params.put("coin_value", coinValue);

        Bundle eventParams = new Bundle();
        eventParams.putString("virtual_currency_name", coinName);
        eventParams.putInt("value", coinValue);

        Bundle facebookParams = new Bundle();
        facebookParams.putString("coin_name", coinName);
        facebookParams.putInt("coin_value", coinValue);


        //coinType 0获得 1消耗 coin_name  coin_value
        if (coinType == 0) {
            AfFbEvent.doEventNew("gain_coin", "earn_virtual_currency", "gain_coin", params, eventParams, facebookParams);
        } else if (coinType == 1) {
            AfFbEvent.doEventNew("spend_coin", "spend_virtual_currency", "fb_mobile_spent_credits", params, eventParams, facebookParams);
        } else {
            Log.i(TAG, "doGameCoin type类型错误");
        }
    }

    /**
     * Reports 903 when the platform VIP level is 3 or higher and 904 below that, so "2" gives 904.
     * A null result sends neither code, and the level must be a plain integer string for parseInt.
     */
    public static void checkUserVipLevel() {

        GmHttpManager.getAccountPlatBalance(new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object t) {
                super.onSuccessObj(t);
                AccountPlatBalanceInfo balanceInfo = (AccountPlatBalanceInfo) t;
                if (balanceInfo != null) {
                    int vipLevel = Integer.parseInt(balanceInfo.getVipLevel());
                    if (vipLevel >= 3) {
                        // vip >=3
                        CallBackManager.makeCallBack(903);
                    } else {
                        // vip < 3
                        CallBackManager.makeCallBack(904);
                    }
                }
            }
        });

    }

    /**
     * On Qoo this answers 1101, matching the name listed by getDisableInterfaces.
     */
    public static void checkRegistrationType() {
        if (Config.getInstance().getQoo()) {
            CallBackManager.makeCallBack(1101);
            return;
        }
        RegistrationConfig.getInstance().checkRegistration(true);
    }

    public static void sendRegistrationGift(String productType, String orderId) {
        if (Config.getInstance().getQoo()) {
            CallBackManager.makeCallBack(1101);
            return;
        }
        RegistrationConfig.getInstance().consumeRegistationPurchase(productType, orderId);
    }

    /**
     * A share type of "0" in settings turns sharing off; an empty type allows it. The five keys
     * shareID, shareName, uName, server and code are all required; if any is missing,
     * JSONException is caught and nothing is shown.
     */
    public static void doShare(String Params) {
        if (StringUtils.isNoEmpty(Config.getInstance().getSettingShareType()) && Config.getInstance().getSettingShareType().equals("0")) {
            return;
        }


        try {
            final JSONObject jsonObject = new JSONObject(Params);
            String shareId = jsonObject.getString("shareID");
            String shareName = jsonObject.getString("shareName");
            String userId = jsonObject.getString("uName");
            String serverStr = jsonObject.getString("server");
            String codeMsg = jsonObject.getString("code");
            GameHttpManager.getShareInfo(shareId, shareName, userId,
                    serverStr, codeMsg, new HttpRequestCallback() {

                        @Override
                        public void onSuccessObj(Object t) {
                            // The server's share data is passed to ShareActivity in a Bundle with
                            // type "all".
                            ShareBean shareBeanInfo = (ShareBean) t;
                            Intent intent = new Intent(getActivity(), ShareActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("shareBeanInfo", shareBeanInfo);
                            intent.putExtra("type", "all");
                            intent.putExtra("shareInfo", mBundle);
                            getActivity().startActivity(intent);
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //CP 自定义分享 链接
    public static void doCPShareLink(String title, String message, String link) {
        // Unlike doShare and the image variants, no share-type check is made here, so a link is
        // shared even when settings set type "0".
        ShareBean shareBean = new ShareBean();
        shareBean.setLink(link);
        shareBean.setTitle(title);//标题
        shareBean.setPhoto_url("");
        shareBean.setMessage(message);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareBeanInfo", shareBean);
        intent.putExtra("shareInfo", mBundle);
        intent.putExtra("type", "link");

        getActivity().startActivity(intent);
    }

    //CP 自定义分享 图片
    public static void doCPShareImage(String title, String message, String photo_url) {
        // Shares a remote image URL with an empty link, and returns early when settings set share
        // type "0".
        if (StringUtils.isNoEmpty(Config.getInstance().getSettingShareType()) && Config.getInstance().getSettingShareType().equals("0")) {
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setLink("");
        shareBean.setTitle(title);
        shareBean.setPhoto_url(photo_url);
        shareBean.setMessage(message);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareBeanInfo", shareBean);
        intent.putExtra("shareInfo", mBundle);
        intent.putExtra("type", "image");
        getActivity().startActivity(intent);
    }

    /**
     * Passes a local file path as photo_url with type localImage; share type "0" still blocks it.
     */
    public static void doCPShareLocalImage(String title, String message, String localUrlParh) {
        if (Config.getInstance().getSettingShareType().equals("0")) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setLink("");
        shareBean.setTitle(title);
        shareBean.setPhoto_url(localUrlParh);
        shareBean.setMessage(message);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareBeanInfo", shareBean);
        intent.putExtra("shareInfo", mBundle);
        intent.putExtra("type", "localImage");
        getActivity().startActivity(intent);
    }

    /**
     * Single-path variant: the same path is set as both link and photo, with no title, no message
     * and no share-type check.
     */
    public static void doCPShareLocalImage(String imagePath) {
        ShareBean shareBean = new ShareBean();
        shareBean.setLink(imagePath);
        shareBean.setPhoto_url(imagePath);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareBeanInfo", shareBean);
        intent.putExtra("shareInfo", mBundle);
        intent.putExtra("type", "localImage");
        getActivity().startActivity(intent);
    }

    /**
     * The video path goes in the link field with type localVideo; there is no share-type check.
     */
    public static void doCPShareVideo(String videoPath){
        ShareBean shareBean = new ShareBean();
        shareBean.setLink(videoPath);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareBeanInfo", shareBean);
        intent.putExtra("shareInfo", mBundle);
        intent.putExtra("type", "localVideo");
        getActivity().startActivity(intent);
    }

    /**
     * Codes: 602 "0" when fastlogin is the only login type, 601 "1" for anything else, and 603 "0"
     * on request failure or on Qoo. Example: "fastlogin,google" gives 601 and "fastlogin" gives
     * 602. On Qoo, 1101 follows the 603.
     */
    public static void doQueryBind() {
        if (Config.getInstance().getQoo()) {
            CallBackManager.makeCallBack(603, "0");
            CallBackManager.makeCallBack(1101);
            return;
        }

        GmHttpManager.doGetLoginType(new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                String[] loginTypes = data.split(",");
                if (loginTypes.length == 1) {
                    if (loginTypes[0].equals("fastlogin")) {
                        CallBackManager.makeCallBack(602, "0");
                    } else {
                        CallBackManager.makeCallBack(601, "1");
                    }
                } else {
                    CallBackManager.makeCallBack(601, "1");
                }
            }

            @Override
            public void onFail(String msg) {
                CallBackManager.makeCallBack(603, "0");
            }
        });
    }

    //使用浏览器打开页面
    public static void doOpenURLbyWeb(String Params) {
        // Any failure, such as no app being able to view the URI, is logged and swallowed.
        try {
            // 第1步：定义Intent对象，设置为ACTION_VIEW动作，使其获得系统默认的访问外网的Activity
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //第2步：在Uri中解析要访问的网站地址
            Uri uri = Uri.parse(Params);
            //第3步：把Uri和Intent关联起来
            intent.setData(uri);
            //第4步：启动系统浏览器访问
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Log.e("openURL", "Exception", e);
        }
    }

    //使用游戏内的高仿浏览器打开页面
    public static void doOpenURLbyWebView(String url, ScreenOrientation orientation) {
        // Without an orientation, the orientation extra is left out of the intent entirely.
        Intent intent = new Intent(mActivity, NewH5Activity.class);
        intent.putExtra("url", url);
        if (orientation != null) {
            intent.putExtra("orientation", orientation.getCode());
        }
        mActivity.startActivity(intent);
    }

    public static void doOpenURLbyWebView(String url) {
        doOpenURLbyWebView(url, null);
    }

    public static void doOpenURL(boolean onlyOpen, String Params) {
        boolean exist = CheckApkExist.checkFacebookExist(mActivity);
        String url = onlyOpen? Params:((Config.getInstance().getSetting() == null || Config.getInstance().getSetting().getCustomer() == null || Config.getInstance().getSetting().getCustomer().getFacebook_pageid().isEmpty()||!exist) ? Params : "fb://page/" + Config.getInstance().getSetting().getCustomer().getFacebook_pageid());
        if (StringUtils.isEmpty(Params)){
            return;
        }
        doOpenURL(url);
    }

    /**
     * On failure the same intent is tried once more. Both exceptions are logged, the first one
     * last.
     */
    public static void doOpenURL(String Params) {
        SDKLog.e(TAG,"doOpenURL--> "+Params);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(Params);
            intent.setData(uri);
            mActivity.startActivity(intent);


        }catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(Params);
                intent.setData(uri);
                mActivity.startActivity(intent);
            } catch (Exception e2) {
                Log.e("openURL", "Exception", e2);
            }
            Log.e("openURL", "Exception", e);

        }
    }
    /*
    //复制文本到剪贴板
     */
    public static void doSetPasteboard(String msg) {
        // The clip has the fixed label "text". The stored Activity is needed to reach the
        // clipboard service.
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", msg);

        clipboard.setPrimaryClip(clip);
    }

    public static String doTimeZone() {
        return GlobalUtil.getCurrentTimeZone();
    }

    /*
    //扫码登陆接口
     */
    public static void scanLogin(Activity activity) {
        // A null argument falls back to the stored main Activity.
        if (activity == null) {
            activity = GMSDK.getActivity();
        }
        activity.startActivity(new Intent(activity, QRCodeScanActivity.class));
    }

    public static void showAccessDialog() {
        DialogPresenter.goCPAccessDialog();
    }

    /**
     * level_3_achieved also sends fb_mobile_achievement_unlocked. Every name, that one included,
     * is then sent as the same name in all three slots with no parameters.
     */
    public static void doEventInfo(String Params) {

        if (Params.equals("level_3_achieved")) {
            //达成3级 fb #AchievedLevel3
            AfFbEvent.doEvent("fb_mobile_achievement_unlocked");
        }

        AfFbEvent.doEvent(Params, Params, Params, null, null, null);
    }


    //获取购买记录
    public static void getPurchaseList(GlobalCallback globalCallback) {
        // On Qoo the globalCallback is never invoked; the game receives only 1101.
        if (Config.getInstance().getQoo()) {
            CallBackManager.makeCallBack(1101);
            return;
        }
        PurchaseList purchaseList = PurchaseList.getInstance();
        purchaseList.doGetList(globalCallback);
    }

    /**
     * On Qoo with a stored Activity, the QooApp account is logged out first: success sends 115 and
     * then starts login, and failure sends 116. Every other case opens the SDK login screen.
     */
    public static void showLogin() {
        if (Config.getInstance().getQoo() && getActivity() != null) {
            QooAppOpenSDK.getInstance().logout(new QooAppCallback() {
                @Override
                public void onSuccess(String s) {
                    CallBackManager.makeCallBack(115);
                    doLogin();
                }

                @Override
                public void onError(String s) {
                    CallBackManager.makeCallBack(116);
                }
            }, getActivity());
        } else {
            toLoginActivity();
        }

    }

    private static void toLoginActivity() {
        Intent intent = new Intent(mActivity, NewLoginActivity.class);
        intent.putExtra("goback", "1");
        mActivity.startActivity(intent);
    }

    /**
     * Alias of showServiceCenter. showQuestions, showOnlineCustomer and this method all end in
     * AiHelpManager.openCustomer.
     */
    @Deprecated
    public static void showVipServiceCenter() {
        showServiceCenter();
    }

    public static void showServiceCenter() {
        AiHelpManager.openCustomer();
    }

    /**
     * orientation 0 picks the landscape player and any other value the portrait one. articleId
     * goes in videoUrl and articleName in videoPath.
     */
    public static void playVideo(String articleId, String articleName, int orientation) {
        Class targetClass = orientation == 0 ? LandVideoPlayActivity.class : VideoPlayActivity.class;

        Intent intent = new Intent(mActivity, targetClass);
        intent.putExtra("goback", "1");
        intent.putExtra("videoUrl", articleId);
        intent.putExtra("videoPath", articleName);

        mActivity.startActivity(intent);
    }

    /**
     * Returns the JSON and also sends it as code 1004. deviceId is the advertising id from Config,
     * which can be empty before activation. model is the brand and model joined with no space.
     */
    public static String getDeviceInfo() {

        JSONObject object = new JSONObject();
        try {
            object.put("deviceId", Config.getInstance().getAd());
            object.put("system", android.os.Build.VERSION.RELEASE);
            object.put("model", android.os.Build.BRAND + android.os.Build.MODEL);

            CallBackManager.makeCallBack(1004, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Lists the methods that answer 1101 on the Qoo channel, using exactly those methods' names.
     * On other channels the list is empty.
     */
    public static List getDisableInterfaces() {
        List disableInterfacesList = new ArrayList<String>();
        if (Config.getInstance().getQoo()) {
            disableInterfacesList.add("showBind");
            disableInterfacesList.add("doQueryBind");
            disableInterfacesList.add("getPurchaseList");
            disableInterfacesList.add("checkRegistrationType");
            disableInterfacesList.add("sendRegistrationGift");
        }
        return disableInterfacesList;
    }



    public static String doLanguage() {
        return GmHttpManager.getLang();
    }

    /**
     * resId above 6 is ignored; smaller values, negatives included, reach SingleLoginActivity
     * unchanged. As in doPay, a before-login notice is shown first when the server has one, and a
     * failed notice request logs in directly.
     */
    public static void doLogin(int resId) {
        if (resId > 6) {
            return;
        }
        GameHttpManager.doGetNoticeSetting(new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object t) {
                NoticeInfo tips = (NoticeInfo) t;
                if (!TextUtils.isEmpty(tips.getBefore_login_notice())) {
                    DialogPresenter.showTipsDialog(GMSDK.getActivity(), GMSDK.getActivity().getResources().getString(R.string.gm_toast_tips_title_01), tips.getBefore_login_notice(),
                            "OK", false, false, new ToastTipsClickListenner() {
                                @Override
                                public void onClick(View view) {
                                    singleLogin(resId);
                                }
                            });
                } else {
                    singleLogin(resId);
                }
            }

            @Override
            public void onFail(String failMsg) {
                singleLogin(resId);
            }
        });

    }

    /**
     * Sets the flags for login rather than bind before launching. doBind sets both flags the other
     * way round and opens the same screen with the same type extra.
     */
    public static void singleLogin(int resId) {
        EventUtils.getIntance().setBind(false);
        Config.getInstance().setThirdNeedLogin(true);
        Intent intent = new Intent(getActivity(), SingleLoginActivity.class);
        intent.putExtra("type", resId);
        getActivity().startActivity(intent);
    }

    /**
     * Bind accepts resId only up to 5, one less than the limit of 6 in doLogin.
     */
    public static void doBind(int resId) {
        if (resId > 5) {
            return;
        }
        EventUtils.getIntance().setBind(true);
        Config.getInstance().setThirdNeedLogin(false);
        Intent intent = new Intent(getActivity(), SingleLoginActivity.class);
        intent.putExtra("type", resId);
        getActivity().startActivity(intent);
    }

    /**
     * When not logged in, this sends 116 with a message and changes nothing. Otherwise the user is
     * cleared, AiHelp's user info is reset and 115 is sent. Only local state changes; this method
     * makes no server or third-party logout call.
     */
    public static void doLogout() {

        if (!Config.getInstance().isLogin()) {
            CallBackManager.makeCallBack(116, "非登录状态");
            return;
        }
        Config.getInstance().setmUser(null);
        AiHelpManager.reSetUserInfo();

        CallBackManager.makeCallBack(115);


    }

    public static void getAccountDetails(GlobalCallback globalCallback) {
        GmHttpManager.doDetails(globalCallback);
    }

    /**
     * doShareImage and doShareVideo differ only in the isImage flag passed to GMShare.
     */
    public static void doShareImage(int shareType, String imageUrl, String link, String text, String tag) {
        Intent intent = new Intent(getActivity(), GMShare.class);
        intent.putExtra("type", shareType);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("isImage", true);

        intent.putExtra("link", link);
        intent.putExtra("text", text);
        intent.putExtra("tag", tag);
        getActivity().startActivity(intent);

    }

    public static void doShareVideo(int shareType, String imageUrl, String link, String text, String tag) {
        Intent intent = new Intent(getActivity(), GMShare.class);
        intent.putExtra("type", shareType);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("isImage", false);
        intent.putExtra("link", link);
        intent.putExtra("text", text);
        intent.putExtra("tag", tag);
        getActivity().startActivity(intent);
    }

    /**
     * Returns an empty list, without checking, when no Activity is stored yet.
     */
    public static List<String> getInstallApps() {
        if (getActivity() == null) {
            return new ArrayList<String>();
        }
        return CheckApkExist.checkExist(getActivity());
    }

    public static void getShareLink(String articleId, String linkType, GlobalCallback globalCallback) {
        GameHttpManager.doGetShareURL(articleId, linkType, globalCallback);
    }

    public static void getShareSource(GlobalCallback globalCallback) {
        GameHttpManager.doGetShareSource(globalCallback);
    }

    /**
     * Also reached from the several-orders dialog in pay.
     */
    public static void showOrderRepair() {
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        intent.putExtra("goback", "1");
        getActivity().startActivity(intent);
    }

    /**
     * Checks for unfinished Google orders. Unlike the check inside pay, it takes no listener and
     * creates no order.
     */
    public static void checkOrderRepair() {
        GooglePayManager.getInstance().loginCheckOrderRepair();
    }

    /**
     * Shows the rating dialog that the play-time counters deferred while in the background, then
     * stores the resumed Activity as the current one.
     */
    public static void onResume(Activity activity) {

        if (Config.getInstance().isShouldSHowAccess()) {
            DialogPresenter.gotoAccessDialog();//必须在主线程运行
        }
        mActivity = activity;
    }

    /**
     * When an Activity is stored, the SDK exit dialog is shown instead of any default back
     * handling.
     */
    public static void onBackPressed() {
        if (mActivity != null) {
            new GameExitDialog(mActivity).show();
        }
    }

    public static void onPause() {

    }

    public static void onStop() {

    }

    /**
     * Stops the one-minute play timer, the five-minute scheduler and the heartbeat.
     */
    public static void onDestroy() {
        if (saveTimer != null) {
            saveTimer.cancel();
        }
        if (timeExecutor != null) {
            timeExecutor.shutdownNow();
        }

        HeartLinkCount.onCancelHeartbeat();
    }

    public static void onNewIntent(Intent intent) {

    }

    /**
     * Passes the config name to ConfigManager, whose values initApplication and initMainActivity
     * read.
     */
    public static void setConfigName(String name) {
        ConfigManager.getInstance().setConfigName(name);
    }

    /**
     * Sets the sy flag from config, then restarts the five-minute app-time counter on a
     * single-thread scheduler, shutting down the previous one first.
     */
    private static void doSomething() {
        if (StringUtils.isEquals(ConfigManager.getInstance().getValue("sy", "confirm"), "1")) {
            Config.getInstance().setSy(true);
        } else {
            Config.getInstance().setSy(false);
        }
        endExecutorScan(timeExecutor);
        timeExecutor = Executors.newScheduledThreadPool(1);
        timeExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesUtil.save2Int(EventInfo.SP_APP_LIVE_TIME,
                        SharedPreferencesUtil.getInt(EventInfo.SP_APP_LIVE_TIME, 0) + 1);
                if (Config.getInstance().getSetting() == null)
                    return;

                // The try keeps the periodic task alive, because an exception escaping a
                // scheduleAtFixedRate task stops every later run.
                try {
                    if (Config.getInstance().getSetting().getEvaluation().getPlay_time().equals("")) {
                        return;
                    }
                    String times[] = Config.getInstance().getSetting().getEvaluation().getPlay_time().split(",");
                    for (int i = 0; i < times.length; i++) {
                        // This counter ticks every five minutes, and each play_time entry is
                        // multiplied by 12 before comparing: entry "10" matches when the counter
                        // reaches 120.
                        if (SharedPreferencesUtil.getInt(EventInfo.SP_APP_LIVE_TIME, 0) == Integer.parseInt(times[i]) * 12) {
                            if (GlobalUtil.isBackground(GMSDK.getActivity())) {
                                Config.getInstance().setShouldSHowAccess(true);
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogPresenter.gotoAccessDialog();//必须在主线程运行
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 5, TimeUnit.MINUTES);

    }

    /**
     * Starts the heartbeat that onDestroy cancels.
     */
    public static void doHeartbeat() {
        HeartLinkCount.onCreateHeartbeat(0);
    }

    private static void endExecutorScan(ScheduledExecutorService scheduleExe) {
        if (scheduleExe != null) {
            scheduleExe.shutdownNow();
        }
    }

    /**
     * The result object goes back as 801 and the failure message as 802.
     */
    public static void translation2Text(String text, String lang) {
        GameHttpManager.translationText2Game(text, lang, new HttpRequestCallback() {
            @Override
            public void onSuccessObj(Object o) {
                // 请求成功
                CallBackManager.makeCallBack(801, o);
            }

            @Override
            public void onFail(String failMsg) {
                // 请求失败
                CallBackManager.makeCallBack(802, failMsg);
            }
        });
    }

    //语言为韩语时初始化Naver 社区SDK
    //如果某项参数为空，不初始化。
    private static void initNaver() {
        // All three cafe values must be non-empty and the language must start with "ko", as
        // "ko-KR" does. The cafe id must be a plain integer; otherwise parseInt throws
        // NumberFormatException out of initMainActivity before the counters and heartbeat start.
        if (!ConfigManager.getInstance().getCafe_id().isEmpty() && !ConfigManager.getInstance().getCafe_client_id().isEmpty() && !ConfigManager.getInstance().getCafe_client_secret().isEmpty()) {
            if (GmHttpManager.getLang().startsWith("ko")) {
                int cafe_id = Integer.parseInt(ConfigManager.getInstance().getCafe_id());
                String cafe_client_id = ConfigManager.getInstance().getCafe_client_id();
                String cafe_client_secret = ConfigManager.getInstance().getCafe_client_secret();
                Glink.init(getActivity(), cafe_client_id, cafe_client_secret, cafe_id);
            }
        }
    }

    public static void openPlatform(String platformName, String url, String pageID) {
        switch (platformName) {
            case "1": {
                openCafe();
            }
            break;
            case "2": {
                if (pageID.isEmpty()) {
                    doOpenURLbyWeb(url);
                    break;
                }
                boolean exist = CheckApkExist.checkFacebookExist(mActivity);
                if(!exist)
                    doOpenURL(true,url);
                else
                    doOpenURL(true, "fb://page/" + pageID);
            }
            break;
            case "3": {
                doOpenURLbyWeb(url);
            }
            break;
            case "6": {
                doOpenURLbyWebView(url, ScreenOrientation.UNSPECIFIED);
            }
            break;
        }
    }

    /**
     * Does nothing unless the language starts with "ko", the same condition under which initNaver
     * initialises Glink.
     */
    private static void openCafe() {
        if (GmHttpManager.getLang().startsWith("ko"))
            Glink.startHome(getActivity());
    }

    /**
     * A valid URL is opened directly. Otherwise "4" opens the app's store detail page and "5"
     * opens the roast link from settings; other values do nothing.
     */
    public static void doCommentOrTeasing(String param) {

        if (URLUtil.isValidUrl(param)) {
            doOpenURL(param);
            return;
        }

        if (!TextUtils.isEmpty(param)) {
            if (param.equals("4")) {
                UrlUtils.launchAppDetail();
            } else if (param.equals("5")) {
                if (Config.getInstance().getSetting() != null && Config.getInstance().getSetting().getEvaluation() != null && !TextUtils.isEmpty(Config.getInstance().getSetting().getEvaluation().getRoast_link())) {
                    String roast_link = Config.getInstance().getSetting().getEvaluation().getRoast_link();
                    // Naver links open the cafe home without the "ko" check that openCafe makes.
                    // facebook.com links go through doOpenURL(false), so the Facebook app page may
                    // be used instead. All other links open in the browser.
                    if (roast_link.contains("cafe.naver.com")) {
                        Glink.startHome(getActivity());
                    } else if (roast_link.contains("facebook.com")) {
                        doOpenURL(false,roast_link);
                    } else if (roast_link.contains("web.lobi.co")) {
                        doOpenURLbyWeb(roast_link);
                    } else {
                        doOpenURLbyWeb(roast_link);
                    }
                } else {
                    Log.e(TAG, "doCommentOrTeasing吐槽url为空");
                }
            }

        }
    }

}
