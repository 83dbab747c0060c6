package com.ixlefen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlefen.YWCommonApplication;
import com.yw.game.sdk.consts.Consts;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelSdkTest extends ChannelSdkTestBase {

    @Test
    public void initHandshakeEndsIn8000() throws Exception {
        initSdk();
        assertEquals("init 8000 ok", event("init "));
        assertEquals(server.timeInterval, YWCommonSDK.getInstance().limitTime);
        assertEquals(1, server.reports(Consts.REPORT_DATA_TYPE_INIT));
    }

    @Test
    public void loginTradesTheChannelLoginForTheUnionSession() throws Exception {
        String openId = login();
        JSONObject result = new JSONObject(event("login 8002 ").substring("login 8002 ".length()));
        assertEquals(openId, result.getString("openId"));
        assertEquals("u1", result.getString("channelUserId"));
        assertTrue(openId.startsWith("yw"));
        assertEquals(1, server.reports(Consts.REPORT_DATA_TYPE_LOGIN_SUCCESS));
        assertEquals(openId, YWCommonApplication.getOpenId());
    }
}
