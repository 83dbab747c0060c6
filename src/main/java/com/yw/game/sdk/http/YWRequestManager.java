/*
 * Sends union server requests through one shared OkHttp client and reports every outcome on the
 * main thread. doGet and doPost both go through send, which copies the shared headers onto the
 * request and enqueues it. OkHttp answers on its own threads, so each result is posted through the
 * main-looper handler. Even a URL rejected before sending is reported by a posted call, never
 * directly from inside doGet or doPost.
 */
package com.yw.game.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.yw.game.sdk.utils.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asynchronous HTTP calls to the union server over OkHttp. Headers added once go with every later
 * request. Results are handed to the callback on the main thread: the JSON object of the reply,
 * null when the reply is not one, or onReqFailed for a transport failure or an HTTP error status.
 */
public class YWRequestManager {

    private static YWRequestManager instance;

    /**
     * Connect and read each time out after 15 seconds, and the timeout arrives through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Guarded by this object's lock: addHeader writes under it and send reads under it, because
     * requests can be built while headers are still being added.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized YWRequestManager getInstance() {
        if (instance == null) {
            instance = new YWRequestManager();
        }
        return instance;
    }

    public synchronized void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void doGet(String url, IYWReqCallback callback) {
        send(url, null, callback);
    }

    public void doPost(String url, Map<String, String> params, IYWReqCallback callback) {
        send(url, HttpUtil.buildFormBody(params), callback);
    }

    private void send(String url, RequestBody body, final IYWReqCallback callback) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            synchronized (this) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header replaces any earlier value of the same name, so each map entry gives
                    // exactly one header line.
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // No body means GET; a form body means POST.
            request = (body == null ? builder.get() : builder.post(body)).build();
        } catch (IllegalArgumentException e) {
            // a URL that is not http(s), e.g. when the union server address is not set
            failed(callback, e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status is a failure, e.g. 500 gives "HTTP 500", and the body is
                    // not read.
                    if (!response.isSuccessful()) {
                        failed(callback, "HTTP " + response.code());
                        return;
                    }
                    JSONObject json;
                    try {
                        // string reads the whole body and may throw IOException, caught below. A
                        // body that is not a JSON object, including an empty one, becomes null.
                        json = new JSONObject(response.body().string());
                    } catch (JSONException e) {
                        json = null;
                    }
                    final JSONObject result = json;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onReqSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    failed(callback, e.toString());
                } finally {
                    // Closed on every path, including the error status and the failed read.
                    response.close();
                }
            }
        });
    }

    private void failed(final IYWReqCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReqFailed(msg);
            }
        });
    }
}
