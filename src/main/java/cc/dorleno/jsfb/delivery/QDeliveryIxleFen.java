/*
 * Connects the game's delivery layer to the YW common SDK, and also uses GMSDK, ADSDK and the
 * Google Play in-app review API. init registers one SDK event handler and one ad callback, then
 * starts SDK initialisation. The results that arrive in those callbacks become base-class calls
 * such as init_finished, login_finished, logout_finished and playSdkVideo_finish, and several of
 * them are posted to the Cocos2d-x GL thread. Game requests for login, pay, role reports, sharing
 * and binding arrive as JSON strings. They are rebuilt into SDK parameters and mostly posted to
 * the UI thread. The channel id fields are filled by login() and read when login completes, and
 * activity lifecycle events are forwarded to the SDK.
 */
package cc.dorleno.jsfb.delivery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cc.dorleno.jsfb.Wow;
import cc.dorleno.jsfb.WowRechargeBalance;

import com.global.sdk.ADSDK;
import com.global.sdk.GMSDK;
import com.global.sdk.ad.GmAdError;
import com.global.sdk.manager.AdShowCallBackManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnGiftCallBack;
import com.yw.game.sdk.callback.OnShareCallback;
import com.yw.game.sdk.consts.ErrorCode;
import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.DeviceUtil;
import com.yw.game.sdk.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of QDelivery. The results of login, pay, logout, exit and gift requests arrive in the
 * handler that init registers, not as return values of the request methods.
 */
public class QDeliveryIxleFen extends QDelivery {
    private final static String TAG = "DldlWowActivity";

    WowRechargeBalance myDialog;
    /**
     * Filled from ChannelSDKUtils in login() and 0 until then. onLoginComplete copies both into
     * the base class as strings, so a login completed before login() ran stores "0" for each.
     */
    public int ywChannelId = 0;
    public int ywSubChannelId = 0;
    /**
     * Replaced on every onGiftClick with the callback the SDK supplied for that gift code, so it
     * only ever holds the latest one.
     */
    private OnGiftCallBack giftCallBack = null;

    /**
     * Sets the base-class delivery name to "ywmb" for this channel.
     */
    public QDeliveryIxleFen() {
        _deliveryName = "ywmb";
    }

    /**
     * Builds the init parameters with a fixed game id and starts SDK initialisation. The outcome
     * arrives asynchronously in onInitComplete, and the failure dialog there calls this method
     * again to retry.
     */
    private void initSdk() {
        try {
            JSONObject json = new JSONObject();
            // 游戏ID
            json.put("gameId", "200657");
            YWCommonSDK.getInstance().init(Wow.instance(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event handler and the ad callback are registered first and initSdk is called last. The
     * init result and later login, pay, logout, exit and gift events therefore find a handler in
     * place.
     */
    @Override
    public void init() {
        // 设置回调
        YWCommonSDK.getInstance().setEventHandler(new YWCommonSDK.IYWEventHandler() {
            @Override
            public void onInitComplete(int result, final String msg) {
                // Only the success and failure codes are handled. Any other init result does
                // nothing, so init_finished is not called and no retry dialog appears.
                switch (result) {
                    case ErrorCode.INIT_SUCCESS: // 初始化成功
                        Log.d(TAG, "INIT_SUCCESS");
                        // The device id and the SDK's logout-button flag are read only after a
                        // successful init. They go into base-class fields before init_finished
                        // tells the game that init is done.
                        _deviceUUID = DeviceUtil.getDeviceId(Wow.instance());
                        _hasLogoutBtn = YWCommonSDK.getInstance().hasLogout(Wow.instance());

                        // The time zone from GMSDK is stored before init_finished, so the game can
                        // read it as soon as it learns init has completed.
                        setTimeZone(GMSDK.doTimeZone());
                        init_finished();
                        break;
                    case ErrorCode.ERROR_INIT_FAILED: // 初始化失败，弹框重试
                        // Android dialogs have to be built and shown on the UI thread, so the
                        // whole retry prompt is posted there.
                        Wow.instance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "INIT_fail" + msg);
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Wow.instance(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                        .setTitle("Notice")
                                        .setMessage("Authentication failed. Please check your network connection and try again.")
                                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Confirm starts initialisation again. A further
                                                // failure comes back through this same case and
                                                // builds a new dialog, so the user can retry any
                                                // number of times.
                                                initSdk();
                                            }
                                        }).create();
                                // While the activity is finishing no dialog is shown. In that case
                                // no retry is offered and the SDK stays uninitialised.
                                if (!Wow.instance().isFinishing()) {
                                    alertDialog.show();
                                }
                            }
                        });

                        break;
                }
            }

            @Override
            public void onAnnouncement() {
                Log.d(TAG, "onAnnouncement()");
            }




            // Converts the SDK login result into base-class session state and the game's
            // login_finished call. The two failure cases only show toasts.
            @Override
            public void onLoginComplete(int result, String msg) {
                switch (result) {
                    case ErrorCode.LOGIN_SUCCESS: // 登录成功
                        Log.e(TAG, "cocos  debug:openId:, resultJson:" + msg);
                        // A success code with an empty message skips all of the work below, so the
                        // game never receives login_finished for it.
                        if (!TextUtils.isEmpty(msg)) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                // optString returns an empty string for an absent key. A message
                                // without openId or channelUserId still completes the login, with
                                // empty ids stored.
                                String openId = jsonObject.optString("openId");
                                String channelUserId = jsonObject.optString("channelUserId");
                                setSessionID(openId);
                                setChannelUserId(channelUserId);
                                // Both ids come from the fields that login() filled, not from the
                                // login message.
                                setSubChannelID(String.valueOf(ywSubChannelId));
                                setChannelID(String.valueOf(ywChannelId));

                                // The bind query and login_finished are posted to different
                                // threads. The bind-button flag may therefore change after the
                                // game has already been told the login finished.
                                Wow.instance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        YWCommonSDK.getInstance().doQueryBind(Wow.instance(), new JSONObject(), new OnGMQueryBindCallback() {
                                            @Override
                                            public void onQueryBind(int code, String msg) {
                                                switch (code) {
                                                    // Code 601 is the only one that hides the bind
                                                    // button. Every other code, including any error
                                                    // code, shows it.
                                                    case 601:
                                                        setHasBindBtn(false);
                                                        break;
                                                    default:
                                                        setHasBindBtn(true);
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                });
                                //登录成功后执行
                                Wow.instance().runOnGLThread(new Runnable() {
                                    // Runs on the Cocos2d-x GL thread, so the engine receives the
                                    // login result on its own thread rather than on the SDK's
                                    // callback thread.
                                    @Override
                                    public void run() {
                                        login_finished();
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    // On failure the message is parsed for resultDesc, which is shown as a toast.
                    // If the message is not JSON, the exception is printed and no toast appears. A
                    // missing resultDesc gives an empty toast, because optString returns "".
                    case ErrorCode.ERROR_LOGIN_FAILED: // 登录失败
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            Log.e(TAG, "cocos  debug:openId:, resultJson:" + jsonObject.toString());
                            final String msgJson = jsonObject.optString("resultDesc");
                            Wow.instance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLong(Wow.instance(), msgJson);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // A cancelled login only shows a fixed toast. As with a failed login, no
                    // base-class method is called.
                    case ErrorCode.ERROR_LOGIN_CANCELED: // 登录取消
                        Wow.instance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong(Wow.instance(), "login cancel");
                            }
                        });
                        break;
                }
            }

            @Override
            public void onPayComplete(int result, String msg) {
                // Pay results only produce toasts on the UI thread and the game is not notified
                // here. Codes other than these three are ignored.
                switch (result) {
                    case ErrorCode.PAY_SUCCESS: // 支付成功
                        Wow.instance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong(Wow.instance(), "success");
                            }
                        });
                        break;
                    case ErrorCode.ERROR_PAY_FAILED: // 支付失败
                        Wow.instance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong(Wow.instance(), "failed");
                            }
                        });
                        break;
                    case ErrorCode.ERROR_PAY_CANCELED: // 支付取消
                        Wow.instance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLong(Wow.instance(), "canceled");
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            // Called by the SDK when a logout completes. logout_finished is overridden below and
            // also sends the logout code to native code.
            @Override
            public void onLogoutComplete(String msg) {
                System.out.println("onLogoutComplete!!!!");
                Log.d(TAG, "onLogoutComplete(), result:" + msg);
                logout_finished();
            }

            // Finishing the activity is the last step of the exit flow that terminate() starts.
            @Override
            public void onExitComplete(String msg) {
                Wow.instance().finish();
            }

            @Override
            public void onShareClick() {
                Log.d(TAG, "onShareClick(), onShareClick:");
            }

            // Stores the SDK's callback and passes the gift code to the base class on the GL
            // thread, together with the gift-code error constant.
            @Override
            public void onGiftClick(String giftCode,OnGiftCallBack onGiftCallBack) {
                Log.d(TAG, "onGiftClick(), result:" + giftCode);
                giftCallBack = onGiftCallBack;
                Wow.instance().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onReceivedGiftCode(giftCode, QDeliveryCode.SDK_ERRORS_CODE_GIFT_CODE);
                    }
                });
            }
        });

        // Ad outcomes are reported to the game as one status code through playSdkVideo_finish.
        // Success gives 1, a banned ad gives 16, and failures are mapped in onAdFailed.
        AdShowCallBackManager.setAdCallback(new AdShowCallBackManager.AdCallback() {
            @Override
            public void onAdSuccess(String adId) {
                System.out.println("播放广告成功");
                playSdkVideo_finish(1);
            }

            @Override
            public void onAdFailed(String adId, GmAdError error) {
                System.out.println("播放广告失败" + error.getErrorCode());

                // Only SDK error code 4 is mapped separately. For example, error code 4 reports 9,
                // while error code 3 or any other code reports 0.
                if (error.getErrorCode() == 4){
                    playSdkVideo_finish(9);
                }else {
                    playSdkVideo_finish(0);
                }
            }
            @Override
            public void onAdBaned(String adId) {
                System.out.println("当前IP地址不让播放视频");
                playSdkVideo_finish(16);
            }
        });
        // Called after both callbacks are set, so no init result can arrive before there is a
        // handler for it.
        initSdk();
    }


    /**
     * The channel ids are read before the login request because onLoginComplete copies them. The
     * SDK login is then started on the UI thread with an empty parameter object.
     */
    @Override
    public void login() {

        // Refreshed on every call, so each login stores the channel values that are current at
        // that moment.
        ywChannelId = ChannelSDKUtils.getChannelId(Wow.instance());
        ywSubChannelId = ChannelSDKUtils.getSubChannelId(Wow.instance());

        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                YWCommonSDK.getInstance().login(Wow.instance(), json);
            }
        });

    }

    /**
     * Google Play in-app review. It requests a ReviewInfo and launches the review flow with it
     * only if that request succeeded. A failed request is ignored, and nothing is reported to the
     * game in either case.
     */
    @Override
    public void setAppGrade() {
            ReviewManager reviewManager = ReviewManagerFactory.create(Wow.instance());
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = reviewManager.launchReviewFlow(Wow.instance(), reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // The flow has finished. The API does not indicate whether the user reviewed or not, or even whether the review dialog was shown. Thus, no matter the result, we continue our app flow.
                            }
                        });
                    }
                }
            });
    }

    /**
     * The type argument is ignored. Every url is opened through GMSDK with the flag true.
     */
    @Override
    public void openUrl(String type, String url) {
        GMSDK.doOpenURL(true,url);
    }

    /**
     * Logs the url and then opens it in the SDK's web view instead of an external browser.
     */
    @Override
    public void openHttpsUrl(String url) {
        Log.i("wow.java QDeliveryIxleFen",url);
        GMSDK.doOpenURLbyWebView(url);
    }

    /**
     * Shows the GMSDK login screen on the UI thread. No login request is made here directly.
     */
    @Override
    public void switchAccount() {
        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GMSDK.showLogin();
            }
        });
    }

    /**
     * Asks the SDK to log out on the UI thread. Completion comes back through onLogoutComplete,
     * which calls logout_finished.
     */
    @Override
    public void logout() {
        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YWCommonSDK.getInstance().logout(Wow.instance(), null);
                System.out.println("logout!!!!");
            }
        });
    }

    /**
     * Runs the base-class logout handling first. It then posts ERROR_CODE_LOGOUT_SUCCESS with the
     * value 1 to native code on the GL thread.
     */
    @Override
    public void logout_finished() {
        super.logout_finished();
        Wow.instance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                QDeliveryHelper.nativeReceiveErrorCode(QDeliveryCode.ERROR_CODE_LOGOUT_SUCCESS, 1);
            }
        });
    }

    /**
     * Every pay request goes straight to onToPay.
     */
    @Override
    public void onPay(String orderJson) {

        onToPay(orderJson);

    }

    /**
     * Converts the game's order JSON into SDK pay parameters and starts payment. The result
     * arrives later in onPayComplete, not as a return value.
     */
    public void onToPay(String orderJson) {

        try {
            String productId;
            String serverId;
            String userId;

            // getString throws JSONException for any missing key. An order without any one of the
            // required fields is caught by the outer catch, and no payment starts.
            JSONObject jsonObject = new JSONObject(orderJson);
            productId = jsonObject.getString("productId");//商品ID
            serverId = jsonObject.getString("serverId");//区服ID
            userId = jsonObject.getString("userId");//用户ID

            JSONObject json = new JSONObject();
            int mPrice = 0;
            String mPriceText;
            String mProductName;
            String mProductDesc;
            String mRoleName;
            String mUserLevel;
            String mServerName;
            String mBalance;
            String mVipLevel;
            String mPartyName;
            String mExtInfo;

            mPriceText = jsonObject.getString("price");//商品价格
            mProductName = jsonObject.getString("productName");//商品名称
            mProductDesc = jsonObject.getString("productDesc");//商品描述
            mRoleName = jsonObject.getString("roleName");//角色名
            mUserLevel = jsonObject.getString("userLevel");//用户等级
            mServerName = jsonObject.getString("serverName");//区服名
            mBalance = jsonObject.getString("roleBalance");//角色余额
            mVipLevel = jsonObject.getString("roleVip");//VIP等级
            mPartyName = jsonObject.getString("partyName");//帮派信息
            mExtInfo = jsonObject.getString("cpOrderId");//厂商透传信息
            // The price must be an integer string: "60" becomes an amount of 60. A value like
            // "0.99" throws NumberFormatException, which neither JSONException catch handles, so
            // the exception leaves this method.
            mPrice = Integer.parseInt(mPriceText);
            try {
                json.put("amount", mPrice);
                json.put("productName", mProductName);
                json.put("productId", productId);
                json.put("productDesc", mProductDesc);
                json.put("roleId", userId);
                json.put("roleName", mRoleName);
                json.put("level", mUserLevel);
                // The same cpOrderId value is sent under both the extend key and the cpOrderId
                // key.
                json.put("extend", mExtInfo);
                json.put("cpOrderId", mExtInfo);
                json.put("serverId", serverId);
                json.put("serverName", mServerName);
                // The rate of 10, the currency name and the yybIsPay flag are the same for every
                // order and do not come from the order JSON.
                json.put("rate", 10);
                json.put("gameMoneyName", "鑽石");
                json.put("balance", mBalance);
                json.put("roleVip", mVipLevel);
                json.put("partyName", mPartyName);
                json.put("yybIsPay", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The full parameter object is logged before the pay call.
            Log.e(TAG, "pay params:" + json.toString());
            YWCommonSDK.getInstance().pay(Wow.instance(), json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the role data from gameData into a map under the SDK's key names. It then sends the
     * map with a type chosen by the event; event types not in the switch send nothing.
     */
    @Override
    public void onEventWithGameDataForJson(String playerEvent, String gameData) {
        try {
            // Each key read with getString must be present. A single missing key ends the method
            // in the catch, and nothing is reported.
            JSONObject jsonObject = new JSONObject(gameData);

            final HashMap params = new HashMap();
            params.put("isNewPlayer", jsonObject.getString("isNewPlayer"));
            params.put("channelUserid", jsonObject.getString("channelUserid"));

            params.put("zoneid", jsonObject.getString("serverId"));
            params.put("zonename", jsonObject.getString("serverName"));
            params.put("roleid", jsonObject.getString("userId"));
            String nikeName = jsonObject.getString("nickName");

            // An empty nickname is reported as a placeholder. For example, nickName "" gives
            // rolename "new player", while "Lan" stays "Lan".
            params.put("rolename", nikeName == null || nikeName.equals("") ? "new player" : nikeName);
            params.put("rolelevel", jsonObject.getString("level"));
            params.put("vip", jsonObject.getString("vip"));
            params.put("roleCTime", jsonObject.getString("createAt"));
            params.put("professionid", jsonObject.getString("professionid"));
            params.put("profession", jsonObject.getString("profession"));
            params.put("gender", jsonObject.getString("gender"));
            params.put("power", jsonObject.getString("power"));
            // This key is always sent empty, whatever the event.
            params.put("roleLevelMTime", "");
            params.put("balance", jsonObject.getString("balance"));
            params.put("partyid", jsonObject.getString("partyid"));
            params.put("partyname", jsonObject.getString("partyname"));
            params.put("partyroleid", jsonObject.getString("partyroleid"));
            params.put("partyrolename", jsonObject.getString("partyrolename"));
            params.put("friendlist", jsonObject.getString("friendlist"));
            // playerEvent must be a decimal number. Text that cannot be parsed throws
            // NumberFormatException, which the JSONException catch does not handle.
            int eventType = Integer.parseInt(playerEvent);
            switch (eventType) {
                // For entering the game, type is put into the map inside the UI runnable, while
                // the other cases put it in before posting. In every case setExtraData runs on the
                // UI thread.
                case QDeliveryCode.GAME_EVENT_ENTER_GAME:
                    Wow.instance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            params.put("type", String.valueOf(4));
                            YWCommonSDK.getInstance().setExtraData(Wow.instance(), params);

                        }
                    });
                    break;
                case QDeliveryCode.GAME_EVENT_ROLE_LEVEL_UP:
                    // Events 9 and 10 send type 3, and event 7 type 1. Event 13 sends 4, the same
                    // type as event 6.
                    params.put("type", "3");
                    Wow.instance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YWCommonSDK.getInstance().setExtraData(Wow.instance(), params);

                        }
                    });
                    break;
                case QDeliveryCode.GAME_EVENT_EXIT_GAME:
                    params.put("type", String.valueOf(3));
                    Wow.instance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YWCommonSDK.getInstance().setExtraData(Wow.instance(), params);

                        }
                    });
                    break;
                case QDeliveryCode.GAME_EVENT_CREATE_ROLE:
                    params.put("type", String.valueOf(1));
                    Wow.instance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YWCommonSDK.getInstance().setExtraData(Wow.instance(), params);

                        }
                    });
                    break;
                case QDeliveryCode.GAME_EVENT_CHANGE_ROLE_NAME:
                    params.put("type", String.valueOf(4));
                    Wow.instance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YWCommonSDK.getInstance().setExtraData(Wow.instance(), params);

                        }
                    });
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares a picture from the Cocos writable directory through the SDK and reports the result
     * through shareImage_finish. Success reports 1 and "success"; failure and cancel both report 0
     * and "failed".
     */
    @Override
    public void shareImage(final String picName) {

        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Wow.instance().getPackageName();
                // 图片位于Cocos可写目录下
                String imgPath = Cocos2dxHelper.getCocos2dxWritablePath() +"/"+picName;
                System.out.println(imgPath);
                // The path is the writable directory plus "/" plus picName. For example, picName
                // "shot.png" becomes writable-path/shot.png.
                File localFile = new File(imgPath);
                // If the file does not exist, no share is attempted and shareImage_finish is never
                // called.
                if (localFile.exists()) {

                    YWCommonSDK.getInstance().doCPShareLocalImage(Wow.instance(), "", "", imgPath, new OnShareCallback() {
                        @Override
                        public void onSuccess(String s) {
                            shareImage_finish(1, "success");
                        }

                        @Override
                        public void onFailed(String s) {
                            shareImage_finish(0, "failed");
                        }

                        @Override
                        public void onCanceled(String s) {
                            shareImage_finish(0, "failed");
                        }
                    });
                }


            }
        });
    }

    /**
     * Gift code completion, media sharing and url sharing do nothing for this channel.
     */
    @Override
    public void onGiftCodeComplite(String giftCode) {

    }

    @Override
    public void shareMedia() {

    }

    @Override
    public void shareUrl(String url) {

    }


    /**
     * Both features report as available. openCustomerService and openPlatformCenter below open the
     * matching SDK screens.
     */
    @Override
    public boolean isHasCustomerService() {
        return true;
    }

    @Override
    public boolean isHasPlatformCenter() {
        return true;
    }

    /**
     * Requests an ad with an empty id on the UI thread. The outcome comes back through the ad
     * callback registered in init as a playSdkVideo_finish code.
     */
    @Override
    public void playSdkVideo() {
        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADSDK.getInstance().doShowAD("");
            }
        });

    }

    /**
     * Opens the GMSDK order repair screen.
     */
    @Override
    public void openOrderRepair() {
        GMSDK.showOrderRepair();
    }


    /**
     * Only the token is sent to the SDK as an event. k1 and k2 are ignored.
     */
    @Override
    public void reportAdjustData(String token, String k1, String k2) {
        YWCommonSDK.getInstance().doEventInfo(Wow.instance(), token);
    }

    /**
     * Opens the SDK bind screen. Success hides the bind button and reports 1, while failure keeps
     * the button and reports 0 through bind_finished.
     */
    @Override
    public void bindUser() {
        JSONObject json = new JSONObject();
        YWCommonSDK.getInstance().showBind(Wow.instance(), json, new OnGMBindCallback() {
            @Override
            public void onSuccess(String msg) {
                setHasBindBtn(false);
                bind_finished(1, "success");
            }
            @Override
            public void onFailed(String msg) {
                setHasBindBtn(true);
                bind_finished(0, "failed");
            }
        });
    }


    @Override
    public void openCustomerService() {
        YWCommonSDK.getInstance().showServiceCenter(Wow.instance());
    }

    /**
     * The platform centre opens the SDK's questions screen.
     */
    @Override
    public void openPlatformCenter() {
        YWCommonSDK.getInstance().showQuestions(Wow.instance());
    }

    /**
     * Starts the SDK exit flow on the UI thread. When it completes, onExitComplete finishes the
     * activity.
     */
    @Override
    public void terminate() {
        Log.i(TAG, "onKeyDown ---terminate--");
        Wow.instance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YWCommonSDK.getInstance().exit(Wow.instance(), null);
            }
        });

    }


    //Activity生命周期函数
    @Override
    public void onActivityStart() {
        // The lifecycle callbacks below hand the activity instance to the matching SDK methods.
        YWCommonSDK.getInstance().onStart(Wow.instance());
    }

    @Override
    public void onActivityResume() {
        YWCommonSDK.getInstance().onResume(Wow.instance());
    }

    @Override
    public void onActivityReStart() {
        YWCommonSDK.getInstance().onRestart(Wow.instance());
    }

    @Override
    public void onActivityPause() {
        YWCommonSDK.getInstance().onPause(Wow.instance());
    }

    @Override
    public void onActivityStop() {
        YWCommonSDK.getInstance().onStop(Wow.instance());
    }

    /**
     * Handled by the base class only and not forwarded to the SDK.
     */
    @Override
    public void onActivitySaveInstanceState(Bundle outState) {
        super.onActivitySaveInstanceState(outState);
    }

    /**
     * Handled by the base class only and not forwarded to the SDK.
     */
    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        YWCommonSDK.getInstance().onNewIntent(Wow.instance(), intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the activity result first, then the SDK receives the same request
        // code, result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        YWCommonSDK.getInstance().onActivityResult(Wow.instance(), requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The base class handles the permission result before the SDK receives it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YWCommonSDK.getInstance().onRequestPermissionsResult(Wow.instance(), requestCode, permissions, grantResults);
    }


    /**
     * The SDK's onDestroy runs first, and then System.exit(0) ends the whole process.
     */
    @Override
    public void onActivityDestroy() {
        YWCommonSDK.getInstance().onDestroy(Wow.instance());
        // Nothing after this point runs, so any cleanup the SDK needs has to happen in its
        // onDestroy call above.
        System.exit(0);
    }


}
