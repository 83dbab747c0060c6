/*
 * Covers GMSDK services other than login and pay, and each test starts as a freshly created guest
 * account. Analytics are read back from the log lines Robolectric records under the
 * FirebaseAnalytics tag. Results come from callback codes through waitFor(). Server-side facts
 * such as online seconds or paid totals come from the test server. A test that changes time zone
 * or locale restores both in finally.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.global.sdk.base.AfFbEvent;
import com.global.sdk.base.Config;
import com.global.sdk.base.EventInfo;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.RoleListInfo;
import com.global.sdk.model.TranslationBean;
import com.global.sdk.util.HeartLinkCount;
import com.global.sdk.util.SharedPreferencesUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** What the game asks of the SDK besides login, pay and ads: events, device facts, account queries, translation, heartbeat. */
public class GmServiceTest extends GmTestBase {

    @Before
    public void logIn() {
        // The user is cleared first so until waits for this login; nanoTime gives each test its
        // own device id.
        Config.getInstance().setmUser(null);
        GmHttpManager.doFastLogin("device-" + System.nanoTime(), new HttpRequestCallback());
        until(() -> Config.getInstance().isLogin());
    }

    private static String analytics() {
        StringBuilder sb = new StringBuilder();
        // One log message per line, so the (?s) patterns below let the dot cross lines, while
        // contains checks single events.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    @Test
    public void gameEventsReachTheAnalyticsWithTheCommonParameters() {
        GMSDK.doGameStartLoading();
        GMSDK.doGameEndLoading(12);
        GMSDK.doGameEnterSelectServer();
        GMSDK.doEventInfo("level_3_achieved");
        GMSDK.doGameCoin(1, "gold", 5);
        // Of the two coin calls, type 1 and type 7, exactly one logs a coin or virtual-currency
        // event.
        GMSDK.doGameCoin(7, "gold", 5);
        String log = analytics();
        assertTrue(log.matches("(?s).*logEvent start_game_loading .*sdk_version=v2.5.1.*"));
        assertTrue(log.matches("(?s).*logEvent end_game_loading .*spent_second=12.*"));
        assertTrue(log.contains("logEvent select_server "));
        assertTrue(log.contains("logEvent level_3_achieved Bundle[{success=SUCCESS}]"));
        // Every message ends in a newline, so no match sits at the text's end, and split leaves
        // one more piece than there are matches: one match gives two pieces, and 2 - 1 = 1.
        assertEquals(1, log.split("logEvent [a-z_]*_coin|logEvent [a-z_]*_virtual_currency").length - 1);
        AfFbEvent.doEventNew("tutorial_skipped", "tutorial_skipped", "tutorial_skipped", null, new Bundle(), new Bundle());
        assertTrue(analytics().contains("logEvent tutorial_skipped "));
    }

    @Test
    public void aRoleReportSetsTheRoleForEventsAndIsKeptOncePerRole() throws Exception {
        String role = "{\"roleName\":\"Ann\",\"roleServer\":\"s1\",\"roleLevel\":\"12\",\"roleId\":\"r1\",\"serverName\":\"One\"}";
        GMSDK.doSpot("{\"spotType\":\"1\",\"extra\":" + role + "}");
        // r1 is reported twice, with types 1 and 3, and r2 once. The role list stored per uid and
        // joined by "@#" must hold two entries, so a repeated role id is kept only once.
        GMSDK.doSpot("{\"spotType\":\"3\",\"extra\":" + role + "}");
        GMSDK.doSpot("{\"spotType\":\"3\",\"extra\":" + role.replace("r1", "r2") + "}");
        assertTrue(analytics().matches("(?s).*logEvent create_character .*level=12.*publish_id=gp_200657.*"));
        String key = EventInfo.SP_GAME_ROLE_LIST_INFO + Config.getInstance().getmUser().getUid();
        assertEquals(2, SharedPreferencesUtil.getString(key, "").split("@#").length);
        // a role given as text instead of an object is refused, as doSpot's comment says
        GMSDK.doSpot("{\"spotType\":\"3\",\"extra\":" + JSONObject.quote(role.replace("r1", "r3")) + "}");
        assertEquals(2, SharedPreferencesUtil.getString(key, "").split("@#").length);
        RoleListInfo[] roles = new RoleListInfo[1];
        // Each poll sends a new getRoleList request until a response lists both roles; the first
        // entry carries the server name given in the report.
        until(() -> {
            GmHttpManager.getRoleList(new HttpRequestCallback() {
                @Override
                public void onSuccessObj(Object data) {
                    roles[0] = (RoleListInfo) data;
                }
            });
            return roles[0] != null && roles[0].getList().size() == 2;
        });
        assertEquals("One", roles[0].getList().get(0).getServer_name());
    }

    @Test
    public void deviceFactsTimeZoneLanguageAndClipboard() throws Exception {
        String info = GMSDK.getDeviceInfo();
        // The returned string is the same one delivered with code 1004, and its deviceId matches
        // Config.getAd().
        assertEquals(info, waitFor(1004));
        assertEquals(Config.getInstance().getAd(), new JSONObject(info).getString("deviceId"));
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // The regex accepts both offsets because this zone observes daylight saving time. Time
            // zone and locale defaults are JVM-wide, hence the finally.
            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
            assertTrue(GMSDK.doTimeZone().matches("GMT-0[23]:30"));
            Locale.setDefault(Locale.KOREA);
            assertEquals("ko-KR", GMSDK.doLanguage());
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
        GMSDK.doSetPasteboard("GIFT-2024");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void vipLevelIsThreeFromFiftyPaid() {
        GMSDK.checkUserVipLevel();
        waitFor(904);
        // Setting the account's paid total to 50 on the server changes the answer from code 904 to
        // 903.
        server.account(Config.getInstance().getmUser().getUid()).paid = 50;
        GMSDK.checkUserVipLevel();
        waitFor(903);
    }

    @Test
    public void bindQueryAndAccountDetailsFollowTheBoundAccounts() throws Exception {
        GMSDK.doQueryBind();
        assertEquals("0", waitFor(602));
        // As used here and below, index 0 of global's result holds the success text and index 1
        // the failure message.
        assertEquals("账号没有绑定任何渠道", global(GMSDK::getAccountDetails)[1]);

        boolean[] bound = new boolean[1];
        // A unique userID keeps this google binding apart from other tests' bindings.
        GmHttpManager.doAccoutBind("google", "{\"userID\":\"g-" + System.nanoTime() + "\",\"displayName\":\"Ann\"}", new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                bound[0] = true;
            }
        });
        until(() -> bound[0]);
        GMSDK.doQueryBind();
        assertEquals("1", waitFor(601));
        JSONObject details = new JSONObject(global(GMSDK::getAccountDetails)[0]).getJSONArray("details").getJSONObject(0);
        assertEquals("Ann", details.getString("nickname"));
        assertEquals("google", details.getString("channel"));

        // With no user, the details call fails with a message, and the bind query answers code 603
        // with "0".
        Config.getInstance().setmUser(null);
        assertEquals("未登录", global(GMSDK::getAccountDetails)[1]);
        GMSDK.doQueryBind();
        assertEquals("0", waitFor(603));
    }

    @Test
    public void translationFromTheServer() {
        GMSDK.translation2Text("hello", "ko-KR");
        TranslationBean t = (TranslationBean) waitFor(801);
        assertEquals("안녕하세요", t.getTranslation());
        assertEquals("en", t.getSource_lang());
        // A phrase the server cannot translate ends in code 802 with a message instead of a bean.
        GMSDK.translation2Text("no such phrase", "ko-KR");
        assertEquals("no translation for this text", waitFor(802));
    }

    @Test
    public void heartbeatEveryMinuteAndThePushToken() {
        String device = Config.getInstance().getAd();
        // Running one interval of main-looper time must make the server record at least that many
        // online seconds for this device.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(HeartLinkCount.INTERVAL));
        until(() -> server.onlineSeconds(device) != null && server.onlineSeconds(device) >= HeartLinkCount.INTERVAL);
        GMSDK.getFcmToken();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        until(() -> token.equals(server.fcmToken(device)));
        // After cancelling, two more intervals of looper time leave the recorded seconds
        // unchanged.
        HeartLinkCount.onCancelHeartbeat();
        int seconds = server.onlineSeconds(device);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(HeartLinkCount.INTERVAL * 2));
        assertEquals(seconds, (int) server.onlineSeconds(device));
    }

    @Test
    public void preRegistrationRewardIsReportedAndConsumedOnce() throws Exception {
        // With nothing owned, the check answers code 1202. An owned product with purchaseState 0
        // then makes it answer 1201 with a reward array.
        GMSDK.checkRegistrationType();
        waitFor(1202);
        String product = "prereg_" + System.nanoTime();
        ownedElsewhere(new JSONObject().put("productId", product).put("purchaseState", 0)
                .put("purchaseToken", "t-" + product).toString(), product);
        until(() -> owned().contains(product));
        GMSDK.checkRegistrationType();
        JSONObject reward = new org.json.JSONArray(waitFor(1201).toString()).getJSONObject(0);
        assertEquals(product, reward.getString("productId"));
        // The first gift report answers 1203 and consumes the product; repeating it with the same
        // order id answers 1204.
        GMSDK.sendRegistrationGift(product, reward.getString("orderId"));
        waitFor(1203);
        assertFalse(owned().contains(product));
        GMSDK.sendRegistrationGift(product, reward.getString("orderId"));
        waitFor(1204);
    }

    @Test
    public void shareLinkAndSources() throws Exception {
        // The link carries the id in its path, the type as a query value and a uid parameter.
        assertTrue(new JSONObject(global(cb -> GMSDK.getShareLink("a1", "fb", cb))[0]).getString("link").contains("/gm/share/a1?type=fb&uid="));
        assertTrue(global(GMSDK::getShareSource)[0].contains("facebook"));
    }
}
