/*
 * Exercises YWCommonSDK through the adapter ScriptedChannel and UnionServer. Each test scripts
 * what the channel answers, calls init, login, pay, setExtraData, logout or exit, and checks the
 * code and text the game's handler got, the calls the channel saw and the reports the server
 * counted. The codes are 8000/8001 for init, 8002 to 8004 for login and 8005 to 8007 for pay. Init
 * must finish before login, which the base's login() does. Because event returns the newest match,
 * events is cleared whenever a later step looks for a prefix an earlier event already has.
 */
package com.ixlefen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.util.YWGameOrderHelper;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.consts.Consts;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelSdkTest extends ChannelSdkTestBase {

    /**
     * Parses the JSON that follows the code in an event: for an event such as init 8001 {...} it
     * cuts at the first brace and returns its resultDesc.
     */
    private static String resultDesc(String event) throws Exception {
        return new JSONObject(event.substring(event.indexOf('{'))).getString("resultDesc");
    }

    @Test
    public void initHandshakeEndsIn8000() throws Exception {
        initSdk();
        assertEquals("init 8000 ok", event("init "));
        // The handshake also copies the server's timeInterval into the SDK's limitTime, and the
        // init report is counted exactly once.
        assertEquals(server.timeInterval, YWCommonSDK.getInstance().limitTime);
        assertEquals(1, server.reports(Consts.REPORT_DATA_TYPE_INIT));
    }

    @Test
    public void initEndsIn8001WhenTheChannelOrTheServerRefuses() throws Exception {
        // The first refusal comes from the channel, whose error text is passed through as
        // resultDesc.
        ScriptedChannel.initError = "no sdk";
        initSdk();
        assertEquals("no sdk", resultDesc(event("init 8001 ")));

        // Cleared so that event cannot return the earlier 8001. The second init uses gameId 1,
        // which the server refuses with its own message, and no init report is counted for either
        // attempt.
        events.clear();
        ScriptedChannel.initError = null;
        YWCommonSDK.getInstance().init(activity, new JSONObject().put("gameId", "1"));
        waitFor(() -> event("init ") != null);
        assertEquals("游戏不存在,请检查", resultDesc(event("init 8001 ")));
        assertEquals(0, server.reports(Consts.REPORT_DATA_TYPE_INIT));
    }

    @Test
    public void initEndsIn8001WithoutAnAdapterForTheChannel() throws Exception {
        // gm88 has no adapter in the map here, so init fails with the fixed channel-init text.
        setChannel("gm88");
        initSdk();
        assertEquals("init 8001 channel init failed", event("init "));
    }

    @Test
    public void initAheadStartsTheChannelBeforeTheGameInfo() throws Exception {
        // For huixuan the init event carries an empty message, and the channel sees only its own
        // init call.
        setChannel("huixuan");
        adapters().put("huixuan", ScriptedChannel.class.getName());
        initSdk();
        assertEquals("init 8000 ", event("init "));
        assertEquals(Arrays.asList("init"), ScriptedChannel.calls);
    }

    @Test
    public void loginTradesTheChannelLoginForTheUnionSession() throws Exception {
        String openId = login();
        // The login data is the JSON after the prefix. It holds the union openId, which starts
        // with yw, and the channel's user id u1 from the default script.
        JSONObject result = new JSONObject(event("login 8002 ").substring("login 8002 ".length()));
        assertEquals(openId, result.getString("openId"));
        assertEquals("u1", result.getString("channelUserId"));
        assertTrue(openId.startsWith("yw"));
        assertEquals("u1", YWCommonApplication.getChannelUserId());
        assertEquals(1, server.reports(Consts.REPORT_DATA_TYPE_LOGIN));
        assertEquals(1, server.reports(Consts.REPORT_DATA_TYPE_LOGIN_SUCCESS));

        // the same channel user gets the same openId again; another user another one
        YWCommonSDK.getInstance().login(activity, new JSONObject());
        // Each successful login adds one LOGIN_SUCCESS report, so counting them shows when the
        // second and the third logins have finished.
        waitFor(() -> server.reports(Consts.REPORT_DATA_TYPE_LOGIN_SUCCESS) == 2);
        assertEquals(openId, YWCommonApplication.getOpenId());
        ScriptedChannel.login = "{\"channelUserId\":\"u2\"}";
        YWCommonSDK.getInstance().login(activity, new JSONObject());
        waitFor(() -> server.reports(Consts.REPORT_DATA_TYPE_LOGIN_SUCCESS) == 3);
        assertFalse(openId.equals(YWCommonApplication.getOpenId()));
    }

    @Test
    public void loginFailuresAndCancel() throws Exception {
        // A script starting with ! makes the channel fail with the rest as its message. 8004 comes
        // back as that code, while other text ends in 8003 with the text as resultDesc.
        ScriptedChannel.login = "!8004";
        login();
        assertEquals("login 8004 8004", event("login "));

        ScriptedChannel.login = "!account locked";
        YWCommonSDK.getInstance().login(activity, new JSONObject());
        waitFor(() -> event("login 8003 ") != null);
        assertEquals("account locked", resultDesc(event("login 8003 ")));

        // the union server refuses a login without the channel's user id
        events.clear();
        ScriptedChannel.login = "{\"name\":\"x\"}";
        YWCommonSDK.getInstance().login(activity, new JSONObject());
        waitFor(() -> event("login ") != null);
        assertEquals("no channelUserId", resultDesc(event("login 8003 ")));
        // Of the three failed logins, only two add a LOGIN_FAIL report, and the openId stays
        // empty.
        assertEquals(2, server.reports(Consts.REPORT_DATA_TYPE_LOGIN_FAIL));
        assertEquals("", YWCommonApplication.getOpenId());
    }

    @Test
    public void payRecordsTheOrderAndConfirmsItWithTheServer() throws Exception {
        String openId = login();
        // A good pay gives 8005. The channel receives the openId, an order id from the server
        // starting with YW and the game's cpOrderId, and the local order table is empty again once
        // the server has confirmed the order.
        pay("cp1");
        waitFor(() -> event("pay ") != null);
        assertTrue(event("pay "), event("pay ").startsWith("pay 8005 "));
        JSONObject payParams = ScriptedChannel.lastPayParams;
        assertEquals(openId, payParams.getString("openId"));
        assertTrue(payParams.getString("ywOrderId").startsWith("YW"));
        assertEquals("cp1", payParams.getString("cpOrderId"));
        assertTrue(YWGameOrderHelper.queryYWGameOrderFromDB(activity).isEmpty());
    }

    @Test
    public void payFailuresAndCancel() throws Exception {
        login();
        // The failed script gives 8006 with the channel's text and canceled gives 8007; neither
        // leaves an order in the local table.
        ScriptedChannel.pay = "failed";
        pay("cp1");
        waitFor(() -> event("pay ") != null);
        assertEquals("declined", resultDesc(event("pay 8006 ")));

        ScriptedChannel.pay = "canceled";
        pay("cp2");
        waitFor(() -> event("pay ") != null);
        assertTrue(event("pay 8007 ") != null);
        assertTrue(YWGameOrderHelper.queryYWGameOrderFromDB(activity).isEmpty());

        // a cpOrderId the server has seen is refused before the channel is asked
        ScriptedChannel.calls.clear();
        // cp2 was already used by the canceled pay, so the server knows it.
        pay("cp2");
        waitFor(() -> event("pay ") != null);
        assertEquals("CP订单号重复", resultDesc(event("pay 8006 ")));
        assertFalse(ScriptedChannel.calls.contains("pay"));
    }

    @Test
    public void extraDataGoesToTheChannelAndTheServer() throws Exception {
        String openId = login();
        HashMap<String, Object> data = new HashMap<>();
        // Type 4 reaches the channel as extra 4. The server stores the role under the openId, with
        // the integer level turned into the string 12.
        data.put("type", "4");
        data.put("roleid", "r1");
        data.put("rolename", "hero");
        data.put("rolelevel", 12);
        data.put("zoneid", "1");
        data.put("zonename", "S1");
        YWCommonSDK.getInstance().setExtraData(activity, data);
        waitFor(() -> server.role(openId) != null);
        assertTrue(ScriptedChannel.calls.contains("extra 4"));
        assertEquals("hero", server.role(openId).get("roleName"));
        assertEquals("12", server.role(openId).get("level"));
    }

    @Test
    public void logoutClearsTheSessionAndExitEndsTheGame() throws Exception {
        login();
        // hasLogout is true for the official channel and false once the channel is gm88.
        assertTrue(YWCommonSDK.getInstance().hasLogout(activity));
        YWCommonSDK.getInstance().logout(activity, null);
        assertEquals("logout logged out", event("logout "));
        assertEquals("", YWCommonApplication.getOpenId());

        // Exit script 1 produces no exit event, while 0 produces exit success.
        ScriptedChannel.exit = "1";
        YWCommonSDK.getInstance().exit(activity, null);
        assertNull(event("exit "));
        ScriptedChannel.exit = "0";
        YWCommonSDK.getInstance().exit(activity, null);
        assertEquals("exit success", event("exit "));

        setChannel("gm88");
        assertFalse(YWCommonSDK.getInstance().hasLogout(activity));
    }

    @Test
    public void logoutStopsThePlayTimeReport() throws Exception {
        // An interval of one second makes play-time reports come fast. If the server's seconds
        // stay unchanged over 1.5 s after logout, no report is still running.
        server.timeInterval = 1;
        String openId = login();
        waitFor(() -> server.playSeconds(openId) >= 2);
        YWCommonSDK.getInstance().logout(activity, null);
        long played = server.playSeconds(openId);
        Thread.sleep(1500);
        assertEquals(played, server.playSeconds(openId));
    }

    @Test
    public void activityAndGm88CallsReachTheChannel() throws Exception {
        // Every lifecycle call and gm88 call must reach ScriptedChannel in the same order, which
        // the list checks, and doQueryBind's callback must get channel id 601.
        YWCommonSDK sdk = YWCommonSDK.getInstance();
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onActivityResult(activity, 7, 0, null);
        sdk.onNewIntent(activity, new Intent());
        sdk.onRequestPermissionsResult(activity, 3, new String[0], new int[0]);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.showServiceCenter(activity);
        sdk.doEventInfo(activity, "token1");
        final int[] bind = {0};
        sdk.doQueryBind(activity, new JSONObject(), new OnGMQueryBindCallback() {
            @Override
            public void onQueryBind(int channelId, String data) {
                bind[0] = channelId;
            }
        });
        sdk.onDestroy(activity);
        assertEquals(Arrays.asList("onStart", "onResume", "onActivityResult 7", "onNewIntent", "onRequestPermissionsResult 3",
                "onPause", "onStop", "onRestart", "showServiceCenter", "doEventInfo token1", "onDestroy"), ScriptedChannel.calls);
        assertEquals(601, bind[0]);
    }
}
