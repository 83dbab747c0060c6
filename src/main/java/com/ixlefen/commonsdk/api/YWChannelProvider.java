package com.ixlefen.commonsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.ixlefen.commonsdk.callback.OnCommonSDKLoginCallback;
import com.ixlefen.commonsdk.callback.OnCommonSDKPayQueryCallback;
import com.ixlefen.commonsdk.callback.OnWeGameSDKBindTouristCallback;
import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.tasks.LimitGameTimeAddTask;
import com.ixlefen.commonsdk.tasks.LimitGameTimeGetTask;
import com.ixlefen.commonsdk.tasks.YWCommonSDKTask;
import com.ixlefen.commonsdk.ui.purchase.OnOrderCheckComplete;
import com.ixlefen.commonsdk.util.YWGameOrderHelper;
import com.yw.game.sdk.ISDKMenubar;
import com.yw.game.sdk.IYWChannel;
import com.yw.game.sdk.IYWRealName;
import com.yw.game.sdk.IYWSDKGM88;
import com.yw.game.sdk.IYWSDKLifecycle;
import com.yw.game.sdk.IYWSDKProvider;
import com.yw.game.sdk.IYWSDKWeGames;
import com.yw.game.sdk.callback.OnBindTouristCallback;
import com.yw.game.sdk.callback.OnChannelExitCallback;
import com.yw.game.sdk.callback.OnChannelInitedCallback;
import com.yw.game.sdk.callback.OnChannelLogoutCallback;
import com.yw.game.sdk.callback.OnChannelPayCallback;
import com.yw.game.sdk.callback.OnGMADCallback;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMPlayVideoCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnGetBalanceCallback;
import com.yw.game.sdk.callback.OnGiftCallBack;
import com.yw.game.sdk.callback.OnRealNameCallback;
import com.yw.game.sdk.callback.OnShareCallback;
import com.yw.game.sdk.callback.OnWeGameClickCallback;
import com.yw.game.sdk.consts.Consts;
import com.yw.game.sdk.consts.ErrorCode;
import com.yw.game.sdk.consts.HttpErrorCode;
import com.yw.game.sdk.consts.InitAheadList;
import com.yw.game.sdk.consts.LogoutData;
import com.yw.game.sdk.consts.YWUserParams;
import com.yw.game.sdk.utils.ChannelSDKUtils;
import com.yw.game.sdk.utils.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel layer behind YWCommonSDK: it picks this build's channel adapter, drives it, talks
 * to the union server through YWCommonSDKTask and reports to the game through
 * YWCommonSDK.getEventHandler().
 *
 * <p><b>How the adapter is chosen.</b> The manifest meta-data CHANEL_NAME names the channel
 * (its number is ChannelMap's, SUB_CHANNEL_NAME gives the sub-channel). The asset ywgamechannels
 * maps channel names to adapter classes, e.g. {"gm88": "a.b.Gm88Channel"}; ApiWraper.getChannelClass
 * looks the class up and the first getInstance makes one with its public no-argument constructor.
 * Without CHANEL_NAME, the asset or the class there is no adapter: initAhead fails (init ends in
 * 8001), login and pay report failure, logout and exit complete at once.
 *
 * <p><b>What the adapter must do (IYWChannel).</b> Each call answers once through its callback,
 * on the main thread:
 * <ul>
 * <li>init(activity, params, cb): start the channel SDK; cb.onSuccess(msg) gives the game 8000,
 * cb.onError(msg) 8001. Channels in InitAheadList are started from initAhead instead, before the
 * game info is fetched.</li>
 * <li>login(activity, params, cb): the channel's login. cb.onSuccess(json) with the channel's
 * login result as JSON text: it goes Base64-encoded to the union server as channelUserInfo and
 * must hold "channelUserId" (and "isVisitor": true for a guest); it may hold YWUserParams.USER_AGE
 * and USER_ISADULT. The server's answer (openId, channelUserId, token, isVisitor, chargeInfo) fills
 * YWCommonApplication's session and goes to the game with 8002; then play-time polling starts and
 * pending orders are checked. cb.onFailed("8004") is a cancelled login (8004); any other
 * cb.onFailed(msg) is 8003 with {"resultCode", "resultDesc"}. Where the callback is an
 * OnBindTouristCallback, onBindSuccess(oldToken, newToken, newUid) binds the guest account to the
 * new one on the union server.</li>
 * <li>pay(activity, payParams, cb): the channel's payment for payParams, which are the game's pay
 * JSON plus the union server's order (ywOrderId, ywOrderInfo, notifyUrl) and openId,
 * channelUserId, chargeInfo. cb.onSuccess(msg): the order goes into the order table and is checked with
 * the union server (8005 when it is paid; else 8006 and the order stays for repair); cb.onFailed(msg) 8006;
 * cb.onCanceled(msg) 8007.</li>
 * <li>logout(activity, params, cb): cb.onComplete(msg) once logged out; the session is cleared,
 * polling stops and the game gets onLogoutComplete(msg).</li>
 * <li>exit(activity, params, cb): cb.onComplete("0") to leave the game (polling stops and the game
 * gets onExitComplete); any other value means the channel's exit dialog was closed.</li>
 * <li>setExtraData(activity, data): the game's role data, values as text; the same data goes to
 * the union server.</li>
 * </ul>
 * Optional interfaces, used when the adapter implements them (else the call does nothing, or its
 * callback gets a failure where it has one): IYWSDKLifecycle (every activity callback the game
 * hands on), IYWSDKGM88 (bind, bind query, ads, video, service centre, questions, share, events,
 * permission results), IYWRealName, ISDKMenubar and IYWSDKWeGames (its gift and share clicks go to
 * the game's handler).
 */
public class YWChannelProvider implements IYWSDKProvider {

    private static final String TAG = "YWChannelProvider";
    /** The message of OnChannelLoginCallback.onFailed that tells a cancelled login. */
    private static final String LOGIN_CANCELED = String.valueOf(ErrorCode.ERROR_LOGIN_CANCELED);

    /**
     * Made once, from the first activity passed in. Later calls get the same provider and adapter
     * whatever activity they pass.
     */
    private static YWChannelProvider instance;

    /**
     * Null when no adapter class is found or it could not be made. instanceof is false for null,
     * so the optional-interface calls do nothing without an adapter.
     */
    private IYWChannel channel;
    /**
     * Set only when initAhead's channel init succeeded. init then skips a second channel.init.
     */
    private boolean initedAhead;
    private LimitGameTimeGetTask limitGameTimeGetTask;
    private LimitGameTimeAddTask limitGameTimeAddTask;

    /**
     * If the class lacks a public no-argument constructor or is not an IYWChannel, the error is
     * logged and channel stays null.
     */
    private YWChannelProvider(Activity activity) {
        Class clazz = ApiWraper.getChannelClass(activity);
        if (clazz != null) {
            try {
                channel = (IYWChannel) clazz.newInstance();
            } catch (Exception e) {
                L.e(TAG, "cannot make the channel adapter " + clazz.getName() + ": " + e);
            }
        }
    }

    public static YWChannelProvider getInstance(Activity activity) {
        if (instance == null) {
            instance = new YWChannelProvider(activity);
        }
        return instance;
    }

    /**
     * Channels outside InitAheadList succeed at once with an empty message and are started later
     * by init. On failure initedAhead stays false.
     */
    public void initAhead(Activity activity, final YWCommonSDK.OnChannelInitAhead callback) {
        if (channel == null) {
            callback.onFailed("no channel adapter");
            return;
        }
        if (!new InitAheadList().contains(ChannelSDKUtils.getChannelId(activity))) {
            callback.onSuccess("");
            return;
        }
        channel.init(activity, new JSONObject(), new OnChannelInitedCallback() {
            @Override
            public void onSuccess(String msg) {
                initedAhead = true;
                callback.onSuccess(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    @Override
    public void init(final Activity activity, JSONObject params) {
        // The click listener is set before the early return below, so it is in place for channels
        // started ahead too.
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).setClickListener(new OnWeGameClickCallback() {
                @Override
                public void onGiftClick(String param, OnGiftCallBack callback) {
                    if (YWCommonSDK.getEventHandler() != null) {
                        YWCommonSDK.getEventHandler().onGiftClick(param, callback);
                    }
                }

                @Override
                public void onShareClick() {
                    if (YWCommonSDK.getEventHandler() != null) {
                        YWCommonSDK.getEventHandler().onShareClick();
                    }
                }
            });
        }
        // Already started in initAhead: the game gets success with an empty message and the
        // channel is not initialised twice.
        if (initedAhead) {
            onInited(activity, "");
            return;
        }
        channel.init(activity, params, new OnChannelInitedCallback() {
            @Override
            public void onSuccess(String msg) {
                onInited(activity, msg);
            }

            @Override
            public void onError(String msg) {
                if (YWCommonSDK.getEventHandler() != null) {
                    YWCommonSDK.getEventHandler().onInitComplete(ErrorCode.ERROR_INIT_FAILED,
                            ChannelSDKUtils.generateResultMsg(ErrorCode.ERROR_INIT_FAILED, msg));
                }
            }
        });
    }

    /**
     * The init report goes to the union server before the game hears of success.
     */
    private void onInited(Activity activity, String msg) {
        YWCommonSDKTask.getInstance().reportData(activity, Consts.REPORT_DATA_TYPE_INIT);
        if (YWCommonSDK.getEventHandler() != null) {
            YWCommonSDK.getEventHandler().onInitComplete(ErrorCode.INIT_SUCCESS, msg);
        }
    }

    /**
     * The attempt is reported before the channel login. Success and failure are reported
     * separately afterwards.
     */
    @Override
    public void login(final Activity activity, JSONObject params) {
        if (channel == null) {
            loginComplete(ErrorCode.ERROR_LOGIN_FAILED, ChannelSDKUtils.generateResultMsg(ErrorCode.ERROR_LOGIN_FAILED, "no channel adapter"));
            return;
        }
        YWCommonSDKTask.getInstance().reportData(activity, Consts.REPORT_DATA_TYPE_LOGIN);
        // The OnBindTouristCallback type lets an adapter report a guest binding through the same
        // callback it uses for login.
        channel.login(activity, params, new OnBindTouristCallback() {
            @Override
            public void onSuccess(String msg) {
                getLoginCredential(activity, msg);
            }

            @Override
            public void onFailed(String msg) {
                // A cancel is matched by exact text. It reaches the game as-is and sends no
                // LOGIN_FAIL report. Every other message is wrapped into 8003.
                if (LOGIN_CANCELED.equals(msg)) {
                    loginComplete(ErrorCode.ERROR_LOGIN_CANCELED, msg);
                } else {
                    loginFailed(activity, ErrorCode.ERROR_LOGIN_FAILED, msg);
                }
            }

            @Override
            public void onBindSuccess(String oldToken, String newToken, final String newUid) {
                // The guest is taken from the session's channelUserId; oldToken is not used.
                bindTourist(activity, newToken, newUid);
            }
        });
    }

    /**
     * Trades the channel's login result for the union server's session.
     */
    private void getLoginCredential(final Activity activity, final String channelResult) {
        // Success fills the session before the game is told. That way the game can pay as soon as
        // onLoginComplete arrives.
        YWCommonSDKTask.getInstance().getLoginCredential(activity, channelResult, new OnCommonSDKLoginCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                // A success without a body is treated as a failed login.
                if (body == null) {
                    loginFailed(activity, HttpErrorCode.ERROR_INTERNAL_EXCEPTION, "response is null");
                    return;
                }
                // A channel result that is not JSON gives an empty object, so age and adult become
                // "". Missing server keys give "" or false.
                JSONObject channelUser = toJson(channelResult);
                YWCommonApplication.setOpenId(body.optString("openId"));
                YWCommonApplication.setChannelUserId(body.optString("channelUserId"));
                YWCommonApplication.setToken(body.optString("token"));
                YWCommonApplication.setIsVisitor(body.optBoolean("isVisitor"));
                YWCommonApplication.setChargeInfo(body.optString("chargeInfo"));
                YWCommonApplication.setAge(channelUser.optString(YWUserParams.USER_AGE));
                YWCommonApplication.setIsAdult(channelUser.optString(YWUserParams.USER_ISADULT));
                YWCommonSDKTask.getInstance().reportData(activity, Consts.REPORT_DATA_TYPE_LOGIN_SUCCESS);
                loginComplete(ErrorCode.LOGIN_SUCCESS, body.toString());
                // Polling and the pending-order check start only once the game has its session.
                startLimitTasks(activity);
                YWGameOrderHelper.autoCheckAllOrder(activity);
            }

            @Override
            public void onError(int code, String message) {
                loginFailed(activity, code, message);
            }
        });
    }

    /**
     * The server's code and message are kept inside the result message. The game always gets 8003.
     */
    private void loginFailed(Activity activity, int code, String msg) {
        YWCommonSDKTask.getInstance().reportData(activity, Consts.REPORT_DATA_TYPE_LOGIN_FAIL);
        loginComplete(ErrorCode.ERROR_LOGIN_FAILED, ChannelSDKUtils.generateResultMsg(code, msg));
    }

    private void loginComplete(int code, String msg) {
        if (YWCommonSDK.getEventHandler() != null) {
            YWCommonSDK.getEventHandler().onLoginComplete(code, msg);
        }
    }

    /**
     * The guest account (the session's channel user) is bound to the channel account newUid.
     */
    private void bindTourist(Activity activity, String newToken, final String newUid) {
        // On success the session moves to newUid and stops being a guest. On error the session is
        // left as it was and the error is only logged.
        try {
            YWCommonSDKTask.getInstance().bindTourist(activity, YWCommonApplication.getChannelUserId(), newUid, newToken,
                    new OnWeGameSDKBindTouristCallback() {
                        @Override
                        public void onSuccess() {
                            YWCommonApplication.setChannelUserId(newUid);
                            YWCommonApplication.setIsVisitor(false);
                        }

                        @Override
                        public void onError(String message) {
                            L.e(TAG, "bindTourist failed: " + message);
                        }
                    });
        } catch (JSONException e) {
            L.e(TAG, "bindTourist: the session's chargeInfo is not JSON, " + e);
        }
    }

    /**
     * Any running pair is stopped first, so a second login never leaves two pairs polling.
     */
    private void startLimitTasks(Activity activity) {
        stopLimitTasks();
        // the get task first: it sets a missing interval to 30 s, which the add task needs
        limitGameTimeGetTask = new LimitGameTimeGetTask(activity);
        limitGameTimeGetTask.start();
        limitGameTimeAddTask = new LimitGameTimeAddTask(activity);
        limitGameTimeAddTask.start();
    }

    /**
     * Does nothing when no tasks run. The fields are nulled so a later call also does nothing.
     */
    private void stopLimitTasks() {
        if (limitGameTimeGetTask != null) {
            limitGameTimeGetTask.stop();
            limitGameTimeGetTask = null;
        }
        if (limitGameTimeAddTask != null) {
            limitGameTimeAddTask.stop();
            limitGameTimeAddTask = null;
        }
    }

    /**
     * Pending orders first (the repair dialog), then the union server's order, the channel's payment,
     * the order table and the check of the order.
     */
    @Override
    public void pay(final Activity activity, final JSONObject params) {
        if (channel == null) {
            payComplete(ErrorCode.ERROR_PAY_FAILED, ChannelSDKUtils.generateResultMsg(ErrorCode.ERROR_PAY_FAILED, "no channel adapter"));
            return;
        }
        // The union server's order is fetched only once the repair dialog lets payment continue.
        YWGameOrderHelper.showYWGameNeedCheckOrderList(activity, new OnOrderCheckComplete() {
            @Override
            public void continueChannelPay() {
                getPayParams(activity, params);
            }
        });
    }

    private void getPayParams(final Activity activity, final JSONObject params) {
        YWCommonSDKTask.getInstance().getPayParams(activity, params, new OnCommonSDKPayQueryCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                final JSONObject payParams;
                try {
                    // A copy through its text, so the merge leaves the game's object unchanged.
                    payParams = new JSONObject(params.toString());
                    if (body != null) {
                        // Keys from the server's answer replace game keys of the same name.
                        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            payParams.put(key, body.get(key));
                        }
                    }
                    // Session values go in last, overriding anything of the same name from the
                    // game or the server.
                    payParams.put("openId", YWCommonApplication.getOpenId());
                    payParams.put("channelUserId", YWCommonApplication.getChannelUserId());
                    payParams.put("chargeInfo", YWCommonApplication.getChargeInfo());
                } catch (JSONException e) {
                    // Any merge error ends the payment as 8006, with the unknown code inside the
                    // message.
                    payComplete(ErrorCode.ERROR_PAY_FAILED, ChannelSDKUtils.generateResultMsg(HttpErrorCode.ERROR_UNKNOWN, e.toString()));
                    return;
                }
                channel.pay(activity, payParams, new OnChannelPayCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // kept until the union server confirms it; repaired later if it does not
                        YWGameOrderInfo orderInfo = YWGameOrderHelper.getYWGameOrderInfo(payParams);
                        YWGameOrderHelper.insertOrderInfoToDB(activity, orderInfo);
                        checkPay(activity, payParams, orderInfo);
                    }

                    @Override
                    public void onFailed(String msg) {
                        payComplete(ErrorCode.ERROR_PAY_FAILED, ChannelSDKUtils.generateResultMsg(ErrorCode.ERROR_PAY_FAILED, msg));
                    }

                    @Override
                    public void onCanceled(String msg) {
                        payComplete(ErrorCode.ERROR_PAY_CANCELED, ChannelSDKUtils.generateResultMsg(ErrorCode.ERROR_PAY_CANCELED, msg));
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                payComplete(ErrorCode.ERROR_PAY_FAILED, ChannelSDKUtils.generateResultMsg(code, message));
            }
        });
    }

    private void checkPay(final Activity activity, JSONObject payParams, final YWGameOrderInfo orderInfo) {
        YWCommonSDKTask.getInstance().checkPay(activity, payParams, new OnCommonSDKPayQueryCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                // The order leaves the table only once the server confirms it. On error it stays,
                // to be checked again at login or before the next payment.
                YWGameOrderHelper.deleteOrderInfoFromDB(activity, orderInfo);
                // A missing body is sent as the text "null".
                payComplete(ErrorCode.PAY_SUCCESS, String.valueOf(body));
            }

            @Override
            public void onError(int code, String message) {
                payComplete(ErrorCode.ERROR_PAY_FAILED, ChannelSDKUtils.generateResultMsg(code, message));
            }
        });
    }

    private void payComplete(int code, String msg) {
        if (YWCommonSDK.getEventHandler() != null) {
            YWCommonSDK.getEventHandler().onPayComplete(code, msg);
        }
    }

    @Override
    public void getYinYongBaoBalance(Activity activity, JSONObject params, final OnGetBalanceCallback callback) {
        // Only channels 5 and 57 query a balance. Others get the invalid-code result without a
        // server call.
        int channelId = ChannelSDKUtils.getChannelId(activity);
        if (channelId != 5 && channelId != 57) {
            callback.onGetBanlance(ErrorCode.ERROR_GET_BALANCE_INVALID_CODE, "channel " + channelId + " has no balance");
            return;
        }
        YWCommonSDKTask.getInstance().getYinYongBaoBalance(activity, params, new OnCommonSDKPayQueryCallback() {
            @Override
            public void onSuccess(JSONObject body) {
                callback.onGetBanlance(ErrorCode.GET_BALANCE_SUCCESS, String.valueOf(body));
            }

            @Override
            public void onError(int code, String message) {
                callback.onGetBanlance(ErrorCode.ERROR_GET_BALANCE, ChannelSDKUtils.generateResultMsg(code, message));
            }
        });
    }

    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> hashMap) {
        // Every value becomes text, and null becomes "null". The server gets the role data even
        // without an adapter.
        HashMap<String, String> data = new HashMap<>();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            data.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (channel != null) {
            channel.setExtraData(activity, data);
        }
        YWCommonSDKTask.getInstance().sendRoleData(activity, data);
    }

    @Override
    public void logout(Activity activity, JSONObject params) {
        // Without an adapter, logout completes at once with "success" and the session is cleared.
        if (channel == null) {
            loggedOut("success");
            return;
        }
        channel.logout(activity, params, new OnChannelLogoutCallback() {
            @Override
            public void onComplete(String msg) {
                loggedOut(msg);
            }
        });
    }

    /**
     * Polling stops before the session is cleared. The token becomes null while the other fields
     * become "".
     */
    private void loggedOut(String msg) {
        stopLimitTasks();
        YWCommonApplication.setOpenId("");
        YWCommonApplication.setChannelUserId("");
        YWCommonApplication.setToken(null);
        YWCommonApplication.setChargeInfo("");
        if (YWCommonSDK.getEventHandler() != null) {
            YWCommonSDK.getEventHandler().onLogoutComplete(msg);
        }
    }

    @Override
    public boolean hasLogout(Activity activity) {
        // Decided by the channel name alone, whether or not an adapter was made.
        return LogoutData.hasLogout(ChannelSDKUtils.getChannel(activity));
    }

    @Override
    public void exit(Activity activity, JSONObject params) {
        if (channel == null) {
            exited();
            return;
        }
        channel.exit(activity, params, new OnChannelExitCallback() {
            @Override
            public void onComplete(String result) {
                // Any other result means the exit dialog was closed. The game is not told and
                // polling keeps running.
                if ("0".equals(result)) {
                    exited();
                }
            }
        });
    }

    private void exited() {
        stopLimitTasks();
        if (YWCommonSDK.getEventHandler() != null) {
            YWCommonSDK.getEventHandler().onExitComplete("success");
        }
    }

    /**
     * Text that is not a JSON object gives an empty object, so every opt lookup falls back to its
     * default.
     */
    private static JSONObject toJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void getRealNameInfo(Activity activity, OnRealNameCallback callback) {
        if (channel instanceof IYWRealName) {
            ((IYWRealName) channel).getRealNameInfo(activity, callback);
        } else {
            callback.onfail();
        }
    }

    @Override
    public void showMenubar(Activity activity) {
        if (channel instanceof ISDKMenubar) {
            ((ISDKMenubar) channel).showMenubar(activity);
        }
    }

    @Override
    public void hideMenubar(Activity activity) {
        if (channel instanceof ISDKMenubar) {
            ((ISDKMenubar) channel).hideMenubar(activity);
        }
    }

    // IYWSDKLifecycle

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle event reaches the adapter only when it implements IYWSDKLifecycle;
        // otherwise it is dropped.
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (channel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) channel).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // IYWSDKWeGames

    @Override
    public void addWidget(Activity activity, boolean visible) {
        // The activity is not passed on; the IYWSDKWeGames calls take only their own arguments.
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).addWidget(visible);
        }
    }

    @Override
    public void removeWidget(Activity activity) {
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).removeWidget();
        }
    }

    @Override
    public void firebaseAnalyticsEvent(Activity activity, String eventName, JSONObject params) {
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).firebaseAnalyticsEvent(eventName, params);
        }
    }

    @Override
    public void adjustTrackEvent(Activity activity, JSONObject params) {
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).adjustTrackEvent(params);
        }
    }

    @Override
    public void share(Activity activity, int shareWay, String shareType, List<Uri> uriImageList,
                      List<Bitmap> bitmapImageList, OnShareCallback callback) {
        // The adapter takes the callback before the two image lists.
        if (channel instanceof IYWSDKWeGames) {
            ((IYWSDKWeGames) channel).share(activity, shareWay, shareType, callback, uriImageList, bitmapImageList);
        } else {
            callback.onFailed("share is not supported");
        }
    }

    // IYWSDKGM88

    private IYWSDKGM88 gm88() {
        // Null both without an adapter and when it lacks IYWSDKGM88.
        return channel instanceof IYWSDKGM88 ? (IYWSDKGM88) channel : null;
    }

    @Override
    public void doQueryBind(Activity activity, JSONObject extDatas, OnGMQueryBindCallback callback) {
        if (gm88() != null) {
            gm88().doQueryBind(activity, extDatas, callback);
        }
    }

    @Override
    public void doShowAD(Activity activity, JSONObject extDatas, OnGMADCallback callback) {
        if (gm88() != null) {
            gm88().doShowAD(activity, extDatas, callback);
        } else {
            callback.onFailed("ads are not supported");
        }
    }

    @Override
    public void showBind(Activity activity, JSONObject extDatas, OnGMBindCallback callback) {
        if (gm88() != null) {
            gm88().showBind(activity, extDatas, callback);
        } else {
            callback.onFailed("bind is not supported");
        }
    }

    @Override
    public void playVideo(Activity activity, String videoPath, int videoTime, OnGMPlayVideoCallback callback) {
        if (gm88() != null) {
            gm88().playVideo(activity, videoPath, videoTime, callback);
        }
    }

    @Override
    public void showQuestions(Activity activity) {
        if (gm88() != null) {
            gm88().showQuestions(activity);
        }
    }

    @Override
    public void showServiceCenter(Activity activity) {
        if (gm88() != null) {
            gm88().showServiceCenter(activity);
        }
    }

    @Override
    public void doCPShareLink(Activity activity, String title, String description, String url, OnShareCallback callback) {
        if (gm88() != null) {
            gm88().doCPShareLink(activity, title, description, url, callback);
        } else {
            callback.onFailed("share is not supported");
        }
    }

    @Override
    public void doCPShareImage(Activity activity, String title, String description, String url, OnShareCallback callback) {
        if (gm88() != null) {
            gm88().doCPShareImage(activity, title, description, url, callback);
        } else {
            callback.onFailed("share is not supported");
        }
    }

    @Override
    public void doCPShareLocalImage(Activity activity, String title, String description, String imagePath, OnShareCallback callback) {
        if (gm88() != null) {
            gm88().doCPShareLocalImage(activity, title, description, imagePath, callback);
        } else {
            callback.onFailed("share is not supported");
        }
    }

    @Override
    public void doShare(Activity activity, JSONObject jsonObject, OnShareCallback callback) {
        if (gm88() != null) {
            gm88().doShare(activity, jsonObject, callback);
        } else {
            callback.onFailed("share is not supported");
        }
    }

    @Override
    public void doEventInfo(Activity activity, String result) {
        if (gm88() != null) {
            gm88().doEventInfo(activity, result);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (gm88() != null) {
            // Only the request code and results reach the adapter; the activity is not passed on.
            gm88().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
