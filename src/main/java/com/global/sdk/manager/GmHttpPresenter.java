/*
 * Wraps HttpProxy.post: request sends a params map, with files if any, and turns the raw answer
 * into calls on the caller's HttpRequestCallback. Parse errors and thrown exceptions go to
 * onError, and a false status goes to onFail. A good answer goes to the request's Answer reader
 * when one is given, and otherwise straight to onSuccess. Login requests share one reader that
 * stores the user in Config before onSuccess, so Config already holds the account when the caller
 * hears of success. The FAQ and feedback calls write their action into the caller's map first.
 */
package com.global.sdk.manager;

import com.global.sdk.base.AfFbEvent;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.network.HttpProxy;
import com.gm.wzsgdcz.sdk.model.User;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Sends GmHttpManager's requests and reads the answers, which are JSON objects with "status" and,
 * when it is false, "msg". A model class given with a request gets the answer parsed into it
 * (onSuccessObj) before onSuccess has the raw answer. Login answers carry a "user", which becomes
 * the logged-in account.
 */
public class GmHttpPresenter {
    /**
     * Used both for the caller's model classes and for the login user.
     */
    private static final Gson gson = new Gson();

    /**
     * cb and answer may be null, and files is null for requests without attachments. For a good
     * answer exactly one of the reader or the plain onSuccess runs, so an Answer must call
     * onSuccess itself whenever the caller should hear of success.
     */
    static void request(Map<String, String> params, List<File> files, Class<?> cls, HttpRequestCallback cb, Answer answer) {
        // A blank callback stands in for null, so the code below calls it without checks; results
        // of fire-and-forget requests end there.
        HttpRequestCallback callback = cb == null ? new HttpRequestCallback() : cb;
        HttpProxy.post(params, files, new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject o;
                try {
                    o = new JSONObject(data);
                } catch (Exception e) {
                    callback.onError("bad answer: " + data);
                    return;
                }
                // optBoolean gives false for a missing or non-boolean status, so such answers also
                // count as failures; the message falls back to "request failed" when msg is
                // absent.
                if (!o.optBoolean("status")) {
                    callback.onFail(o.optString("msg", "request failed"));
                    return;
                }
                try {
                    // The model is delivered before the reader runs. If the reader then throws,
                    // the caller gets onSuccessObj followed by onError.
                    if (cls != null) callback.onSuccessObj(gson.fromJson(data, cls));
                    if (answer != null) answer.read(o, callback);
                    else callback.onSuccess(data);
                } catch (Exception e) {
                    // Catches Gson errors and anything the reader throws, such as a missing key;
                    // the message passed on may be null.
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                // Transport errors are passed on unchanged.
                callback.onError(msg);
            }
        });
    }

    /** Reads a successful answer in a request's own way. */
    interface Answer {
        /**
         * The reader may throw, and request turns any exception into onError. The callback it
         * receives is the one request uses, which is never null.
         */
        void read(JSONObject o, HttpRequestCallback cb) throws Exception;
    }

    /**
     * No files and no reader: after the optional model, onSuccess gets the raw JSON.
     */
    static void request(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) {
        request(params, null, cls, cb, null);
    }

    /**
     * Writes the action into the caller's own map and replaces any action already there, so a
     * reused map carries the last action over.
     */
    private static void action(String action, Map<String, String> params, List<File> files, HttpRequestCallback cb) {
        params.put("action", action);
        request(params, files, null, cb, null);
    }

    /** loginType: the account's login type when the caller knows it (a token login is told it). */
    private static void login(Map<String, String> params, String loginType, HttpRequestCallback cb) {
        // A missing "user" object throws before Config changes, so a failed read never replaces
        // the logged-in account.
        request(params, null, null, cb, (o, callback) -> {
            User user = gson.fromJson(o.getJSONObject("user").toString(), User.class);
            // A null or empty loginType keeps the login type the server sent.
            if (loginType != null && !loginType.isEmpty()) user.setLoginType(loginType);
            Config.getInstance().setmUser(user);
            callback.onSuccess(o.toString());
        });
    }

    public static void doFastLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    /**
     * The first argument becomes the stored account's login type; each of the other logins keeps
     * the type the server sent.
     */
    public static void doTokenLogin(String userData, Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, userData, cb); }
    public static void doFacebookLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doTwitterLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doLINELogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doGoogleLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doQooLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doRegister(boolean isBind, Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doAccountLogin(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }
    public static void doAccountBind(String openCode, Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { login(params, null, cb); }

    public static void doGetLastLoginType(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    /**
     * Fire-and-forget: no model and no callback.
     */
    public static void doGetLoginType(Map<String, String> params) { request(params, null, null); }

    /** The answer's comma-separated login types ("fastlogin" is a guest account). */
    public static void doGetLoginType(Map<String, String> params, HttpRequestCallback cb) {
        // A missing login_type makes getString throw, and the caller gets onError.
        request(params, null, null, cb, (o, callback) -> callback.onSuccess(o.getString("login_type")));
    }

    /** After a registration: the registration event with the account's first login type. */
    public static void doGetLoginTypeAndEvent(Map<String, String> params) {
        // Only the first listed type is used, e.g. "a,b" gives "a". No callback is passed, so
        // errors end in the blank one.
        request(params, null, null, null, (o, callback) -> AfFbEvent.doEventReg(o.getString("login_type").split(",")[0]));
    }

    /**
     * Each of these sends the caller's map as it is and, when given a class, delivers the parsed
     * model before the raw answer.
     */
    public static void getDevicePayInfo(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void doForgetPass(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getQuestionTotal(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getQuestionComment(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getQuestionCommentSecond(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getAccountPlatBalance(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getRoleList(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void getOrderList(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void doHeartBeat(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { request(params, cls, cb); }
    public static void changePassword(Map<String, String> params, HttpRequestCallback cb) { request(params, null, cb); }
    public static void getUserStatistics(Map<String, String> params) { request(params, null, null); }

    /**
     * The FAQ and feedback calls set their own action and pass no model class, so callers get only
     * the raw JSON in onSuccess. Create and reply also send the given files.
     */
    public static void getCategoryProblem(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { action("faq.category", params, null, cb); }
    public static void faqClick(Map<String, String> params, Class<?> cls, HttpRequestCallback cb) { action("faq.click", params, null, cb); }
    public static void createFeedback(Map<String, String> params, List<File> files, HttpRequestCallback cb) { action("feedback.create", params, files, cb); }
    public static void postFeedbackReply(Map<String, String> params, List<File> files, HttpRequestCallback cb) { action("feedback.reply", params, files, cb); }
    public static void getUserFeedbackList(Map<String, String> params, HttpRequestCallback cb) { action("feedback.list", params, null, cb); }
    public static void getFeedbackDetail(Map<String, String> params, HttpRequestCallback cb) { action("feedback.detail", params, null, cb); }
    public static void feedbackIgnore(Map<String, String> params, HttpRequestCallback cb) { action("feedback.ignore", params, null, cb); }
    public static void pollNewMessage(Map<String, String> params, HttpRequestCallback cb) { action("feedback.poll", params, null, cb); }
}
