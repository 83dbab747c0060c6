/*
 * Prepares each channel-layer test. It reads the union server address from the app's asset
 * settings and starts UnionServer there, resets ScriptedChannel, selects the channel official in
 * the manifest meta-data and maps it to ScriptedChannel, clears YWChannelProvider's singleton and
 * the stored session, and records each handler callback as one string in events. Tests then call
 * init, login and pay through YWCommonSDK and find results with waitFor, which drives the main
 * looper, and event. After each test, logout stops the periodic play-time tasks and the server is
 * stopped.
 */
package com.ixlefen.commonsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.api.ApiWraper;
import com.ixlefen.commonsdk.api.YWChannelProvider;
import com.yw.game.sdk.callback.OnGiftCallBack;
import com.yw.game.sdk.consts.Consts;
import com.yw.game.sdk.http.ApiConfig;
import com.yw.game.sdk.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import union.UnionServer;

/**
 * Starts the union server stand-in on the app's configured address and the channel layer with
 * ScriptedChannel as the adapter of the channel "official"; records what the game's handler gets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelSdkTestBase {

    /**
     * A new server is started for each test on the address from the asset settings, and stopped in
     * stopChannelLayer.
     */
    protected UnionServer server;
    protected Activity activity;
    /** "init 8000 msg", "login 8002 {...}", "pay 8005 ...", "logout msg", "exit msg". */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startChannelLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject settings = Utils.getAssetsJson(app, Consts.ASSETS_YW_APP_INFO);
        // The server listens on the address the SDK reads from the same asset, so the SDK's
        // requests reach it.
        server = new UnionServer(settings.getString(ApiConfig.KEY_UNION_SERVER));
        // ScriptedChannel keeps its scripts and recorded calls in static fields, so they are reset
        // for each test and tied to the new server.
        ScriptedChannel.reset(server);
        setChannel("official");
        adapters().put("official", ScriptedChannel.class.getName());
        // Clears the static instance so that the provider is built again against this test's
        // channel name and adapter map.
        Field provider = YWChannelProvider.class.getDeclaredField("instance");
        provider.setAccessible(true);
        provider.set(null, null);
        // The openId and the real-name flag are static in YWCommonApplication and would carry over
        // between tests; an empty openId is the logged-out state the tests check for.
        YWCommonApplication.setOpenId("");
        YWCommonApplication.setIsRealName(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback becomes one string, with the kind, code and message joined by spaces, so
        // tests can match it by prefix.
        YWCommonSDK.getInstance().setEventHandler(new YWCommonSDK.IYWEventHandler() {
            @Override public void onInitComplete(int code, String msg) { events.add("init " + code + " " + msg); }
            @Override public void onLoginComplete(int code, String data) { events.add("login " + code + " " + data); }
            @Override public void onPayComplete(int code, String msg) { events.add("pay " + code + " " + msg); }
            @Override public void onLogoutComplete(String result) { events.add("logout " + result); }
            @Override public void onExitComplete(String result) { events.add("exit " + result); }
            @Override public void onAnnouncement() { }
            @Override public void onGiftClick(String url, OnGiftCallBack callback) { }
            @Override public void onShareClick() { }
        });
    }

    @After
    public void stopChannelLayer() {
        // stops the play-time tasks of a login
        YWCommonSDK.getInstance().logout(activity, null);
        server.stop();
    }

    /** The manifest meta-data CHANEL_NAME, as the channel's build sets it. */
    protected static void setChannel(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info Robolectric holds, so the SDK's later meta-data reads see the new
        // name; metaData is null when the manifest declares none, hence the new Bundle.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(Consts.META_DATA_CHANNEL_NAME, name);
    }

    /** ApiWraper's map of channel name to adapter class, as the asset ywgamechannels fills it. */
    @SuppressWarnings("unchecked")
    protected static Map<String, String> adapters() throws Exception {
        // Reads the private static map by reflection. Entries a test adds, such as huixuan, stay
        // for later tests, and official is put back on every setup.
        Field map = ApiWraper.class.getDeclaredField("apiClassMap");
        map.setAccessible(true);
        return (Map<String, String>) map.get(null);
    }

    protected void initSdk() throws Exception {
        // Uses the game id UnionServer knows and waits for an init event with any code.
        YWCommonSDK.getInstance().init(activity, new JSONObject().put("gameId", UnionServer.GAME_ID));
        waitFor(() -> event("init ") != null);
    }

    /** Init, then login; returns the openId. */
    protected String login() throws Exception {
        initSdk();
        YWCommonSDK.getInstance().login(activity, new JSONObject());
        // The openId is empty after a failed login, so the failure tests can use this helper too.
        waitFor(() -> event("login ") != null);
        return YWCommonApplication.getOpenId();
    }

    protected void pay(String cpOrderId) throws Exception {
        // Only earlier pay events are dropped, so the wait for the pay prefix sees just this
        // order's result.
        events.removeIf(e -> e.startsWith("pay "));
        // Every order is 60 at rate 10 for product p60; only cpOrderId varies, and the server
        // checks it for repeats.
        JSONObject order = new JSONObject().put("amount", 60).put("productName", "60 diamonds").put("productId", "p60")
                .put("cpOrderId", cpOrderId).put("serverId", "1").put("roleId", "r1").put("rate", 10);
        YWCommonSDK.getInstance().pay(activity, order);
    }

    /** The last event that starts with prefix, or null. */
    protected String event(String prefix) {
        synchronized (events) {
            // Scans from the end so the newest match wins; holding the list's lock keeps the
            // handler from adding while the list is read.
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).startsWith(prefix)) {
                    return events.get(i);
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies of the server arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits at most five seconds. Each round runs all due main-looper work, then sleeps 10 ms
        // so the server's threads can answer.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
