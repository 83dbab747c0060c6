/*
 * Stands in for a game channel in tests by implementing the three SDK interfaces. Each entry point
 * answers as the static fields say, and most add a label to the shared calls list, so a test can
 * check which calls arrived and in what order. reset clears that record and restores the default
 * answers: init succeeds, login is user u1, pay is paid and exit is "0". It also supplies the
 * UnionServer that a paid pay notifies. The fields are static and shared by every instance, so a
 * test calls reset before it drives the code under test.
 */
package com.ixlefen.commonsdk;

import android.app.Activity;
import android.content.Intent;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import union.UnionServer;

/** A channel adapter of the tests: answers as the static fields say and records what reached it. */
public class ScriptedChannel implements IYWChannel, IYWSDKLifecycle, IYWSDKGM88 {

    /**
     * Labels in arrival order; calls that take an argument carry a detail, such as "extra " plus
     * the map's type value or "onActivityResult " plus the request code.
     */
    static final List<String> calls = new ArrayList<>();
    /** init: null succeeds, else onError(initError). */
    static String initError;
    /** login: the login result JSON, or "!" + message for onFailed(message). */
    static String login = "{\"channelUserId\":\"u1\"}";
    /** pay: "paid" (the server is told), "unpaid", "failed" or "canceled". */
    static String pay = "paid";
    /**
     * Text handed to the exit callback's onComplete.
     */
    static String exit = "0";
    /**
     * Set only by reset; a pay scripted as "paid" calls notifyPaid on it, so reset must have run
     * first.
     */
    static UnionServer server;
    /**
     * The last payParams given to pay, kept so a test can read the order fields that were sent;
     * reset sets it back to null.
     */
    static JSONObject lastPayParams;

    static void reset(UnionServer unionServer) {
        calls.clear();
        initError = null;
        login = "{\"channelUserId\":\"u1\"}";
        pay = "paid";
        exit = "0";
        server = unionServer;
        lastPayParams = null;
    }

    @Override
    public void init(Activity activity, JSONObject params, OnChannelInitedCallback callback) {
        calls.add("init");
        if (initError == null) {
            callback.onSuccess("ok");
        } else {
            callback.onError(initError);
        }
    }

    @Override
    public void login(Activity activity, JSONObject params, OnChannelLoginCallback callback) {
        calls.add("login");
        // A leading "!" marks a failure, so "!no account" gives onFailed("no account"); any other
        // text is passed on as the success JSON.
        if (login.startsWith("!")) {
            callback.onFailed(login.substring(1));
        } else {
            callback.onSuccess(login);
        }
    }

    @Override
    public void logout(Activity activity, JSONObject params, OnChannelLogoutCallback callback) {
        calls.add("logout");
        callback.onComplete("logged out");
    }

    @Override
    public void pay(Activity activity, JSONObject payParams, OnChannelPayCallback callback) {
        calls.add("pay");
        lastPayParams = payParams;
        // The server hears of the payment first, so notifyPaid has already run with the order's
        // ywOrderId by the time any callback fires.
        if (pay.equals("paid")) {
            server.notifyPaid(payParams.optString("ywOrderId"));
        }
        // Anything but "failed" or "canceled" ends in onSuccess("done"), so "unpaid" and any
        // unknown value report success without telling the server.
        if (pay.equals("failed")) {
            callback.onFailed("declined");
        } else if (pay.equals("canceled")) {
            callback.onCanceled("canceled");
        } else {
            callback.onSuccess("done");
        }
    }

    @Override
    public void exit(Activity activity, JSONObject params, OnChannelExitCallback callback) {
        calls.add("exit");
        callback.onComplete(exit);
    }

    @Override
    public void setExtraData(Activity activity, HashMap<String, String> hashMap) {
        calls.add("extra " + hashMap.get("type"));
    }

    @Override public void onNewIntent(Activity act, Intent intent) { calls.add("onNewIntent"); }
    @Override public void onResume(Activity act) { calls.add("onResume"); }
    @Override public void onRestart(Activity act) { calls.add("onRestart"); }
    @Override public void onStart(Activity act) { calls.add("onStart"); }
    @Override public void onPause(Activity act) { calls.add("onPause"); }
    @Override public void onStop(Activity act) { calls.add("onStop"); }
    @Override public void onDestroy(Activity act) { calls.add("onDestroy"); }
    @Override public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }

    /**
     * Records nothing and answers at once with code 601 and "bound".
     */
    @Override public void doQueryBind(Activity a, JSONObject ext, OnGMQueryBindCallback cb) { cb.onQueryBind(601, "bound"); }
    @Override public void doShowAD(Activity a, JSONObject ext, OnGMADCallback cb) { calls.add("doShowAD"); }
    @Override public void showBind(Activity a, JSONObject ext, OnGMBindCallback cb) { calls.add("showBind"); }
    @Override public void playVideo(Activity a, String path, int time, OnGMPlayVideoCallback cb) { calls.add("playVideo"); }
    @Override public void showQuestions(Activity a) { calls.add("showQuestions"); }
    @Override public void showServiceCenter(Activity a) { calls.add("showServiceCenter"); }
    @Override public void doCPShareLink(Activity a, String t, String d, String u, OnShareCallback cb) { calls.add("doCPShareLink"); }
    @Override public void doCPShareImage(Activity a, String t, String d, String u, OnShareCallback cb) { calls.add("doCPShareImage"); }
    /**
     * Records nothing either; it succeeds straight away and echoes the path p back.
     */
    @Override public void doCPShareLocalImage(Activity a, String t, String d, String p, OnShareCallback cb) { cb.onSuccess(p); }
    @Override public void doShare(Activity a, JSONObject json, OnShareCallback cb) { calls.add("doShare"); }
    @Override public void doEventInfo(Activity a, String result) { calls.add("doEventInfo " + result); }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("onRequestPermissionsResult " + requestCode); }
}
