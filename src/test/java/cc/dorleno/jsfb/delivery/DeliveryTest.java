/*
 * Drives each QDeliveryHelper entry point from a running Wow activity and checks what comes back:
 * values returned to the caller, lines the engine received (read through engineSaid), activities
 * started, toasts shown and log lines. Most tests first call loggedIn, and pay and the video
 * helpers build on it. nextStarted and started both consume the application's queue of started
 * activities, so each assertion reads the next intent after the call it checks. For asynchronous
 * results, until is given the condition that must hold before the assertions run.
 */
package cc.dorleno.jsfb.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cc.dorleno.jsfb.AppRun;
import cc.dorleno.jsfb.Wow;

import com.android.billingclient.api.BillingClient;
import com.global.sdk.GMSDK;
import com.global.sdk.ad.ADVideoGg;
import com.global.sdk.base.Config;
import com.global.sdk.ui.BindAndKefuActivity;
import com.global.sdk.ui.ShareActivity;
import com.global.sdk.ui.login.NewLoginActivity;
import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.tellevel.gp.R;
import com.yw.game.sdk.utils.DeviceUtil;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every QDeliveryHelper call as native code makes it, through QDeliveryIxleFen, YWCommonSDK, the
 * gm88 adapter and GMSDK, against the server stand-ins.
 */
public class DeliveryTest extends AppRun {

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is left, so
     * consecutive calls walk through the starts in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        Intent next = nextStarted();
        // When nothing was started this yields "null", and an intent without a component, such as
        // an implicit one, yields its toString, so a comparison with a class name fails instead of
        // throwing.
        return next == null || next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
    }

    /** Opens the screen the intent names, as the system would. */
    private static Activity open(Intent intent) throws Exception {
        // Passes the intent itself to the built activity so the screen sees its extras, and takes
        // it through setup before returning it; an intent without a component throws here, as does
        // a class that is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Wow with a guest logged in through gm88's login screen. */
    static Wow loggedIn() throws Exception {
        Wow wow = wow().get();
        QDeliveryHelper.deliveryLogin();
        // Login may complete with no screen, or it may start the SDK's login screen; waiting for
        // either one keeps the loop from blocking on whichever does not happen, and peek leaves
        // the intent in the queue for nextStarted below.
        until(() -> QDeliveryHelper.deliveryIsLoggedIn() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        if (!QDeliveryHelper.deliveryIsLoggedIn()) {
            Activity screen = open(nextStarted());
            screen.findViewById(R.id.gm_login_guest).performClick();
            // Runs the work the guest click posted to the main looper before the fast-login button
            // is clicked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            screen.findViewById(R.id.gm_fast_login_btn).performClick();
            until(QDeliveryHelper::deliveryIsLoggedIn);
        }
        return wow;
    }

    @Test
    public void initTellsNativeWithDeviceIdLogoutButtonAndTimeZone() throws Exception {
        Wow wow = wow().get();
        assertTrue(engineSaid("nativeInitializeFinished()"));
        // The device id and time zone are compared with DeviceUtil and GMSDK directly rather than
        // with fixed values, so the test holds on any machine and in any zone.
        assertEquals(DeviceUtil.getDeviceId(wow), QDeliveryHelper.deviveryDeviceUUID());
        assertEquals(GMSDK.doTimeZone(), QDeliveryHelper.deviveryTimeZone());
        assertFalse(QDeliveryHelper.deliveryHasLogoutBtn());
    }

    @Test
    public void loginTellsNativeWithSessionChannelUserAndBindButton() throws Exception {
        loggedIn();
        assertTrue(engineSaid("nativeLoginFinished()"));
        assertEquals(YWCommonApplication.getOpenId(), QDeliveryHelper.deliverySessionId());
        assertFalse(QDeliveryHelper.deliverySessionId().isEmpty());
        assertEquals(Config.getInstance().getmUser().getUid(), QDeliveryHelper.deviveryChannelUserId());
        assertEquals("79", QDeliveryHelper.deviveryChannelID());
        // The bind button is only reported after login has completed, so the test waits for it
        // instead of reading it at once.
        until(QDeliveryHelper::deliveryHasBindBtn);
        assertTrue("a guest may bind", QDeliveryHelper.deliveryHasBindBtn());
    }

    @Test
    public void switchAccountOpensTheLoginScreen() throws Exception {
        loggedIn();
        QDeliveryHelper.deliverySwitchAccount();
        assertEquals(NewLoginActivity.class.getName(), started());
    }

    @Test
    public void logoutTellsNativeCodeNine() throws Exception {
        loggedIn();
        QDeliveryHelper.deliveryLogout();
        // Logout reaches the engine as error code 9 with a second argument of 1, and afterwards
        // the open id is the empty string, not null.
        assertTrue(engineSaid("nativeReceiveErrorCode(9, 1)"));
        assertFalse(QDeliveryHelper.deliveryIsLoggedIn());
        assertEquals("", YWCommonApplication.getOpenId());
    }

    /**
     * Builds a complete order for deliveryPay, deriving cpOrderId from the product, e.g. gem_300
     * gives cp-gem_300.
     */
    private static String order(String productId) throws Exception {
        return new JSONObject().put("productId", productId).put("serverId", "7").put("userId", "r1001")
                .put("price", "60").put("productName", "60 gems").put("productDesc", "60 gems")
                .put("roleName", "Tang San").put("userLevel", "12").put("serverName", "S7")
                .put("roleBalance", "0").put("roleVip", "1").put("partyName", "Shrek")
                .put("cpOrderId", "cp-" + productId).toString();
    }

    /** Pays for the product, Google Play holding a purchase of it in the state given (0 bought, 4 pending) or none. */
    private static String pay(String productId, int purchaseState) throws Exception {
        loggedIn();
        // A negative state seeds nothing, so the store holds no purchase and the flow ends
        // canceled; 0 seeds a bought purchase and 4 a pending one.
        if (purchaseState >= 0) {
            String purchase = new JSONObject().put("orderId", "GPA." + productId).put("productId", productId).put("purchaseTime", 1700000000000L)
                    .put("purchaseState", purchaseState).put("purchaseToken", "token-" + productId).put("acknowledged", false).toString();
            // The purchase JSON is handed over together with the signature that sign computes for
            // it.
            BillingClient.purchaseByTest(purchase, sign(purchase));
        }
        QDeliveryHelper.deliveryPay(order(productId));
        // The outcome of the purchase is read only from the latest toast, whose text (canceled,
        // success or failed) is what pay returns.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payTheStoreLeavesUnpaidIsCanceled() throws Exception {
        assertEquals("canceled", pay("gem_60", -1));
    }

    @Test
    public void payWithThePurchaseTheTestMadeIsSuccess() throws Exception {
        assertEquals("success", pay("gem_300", 0));
    }

    @Test
    public void payWithAPendingPurchaseFailed() throws Exception {
        assertEquals("failed", pay("gem_980", 4));
    }

    @Test
    public void payWithBadOrderGoesNowhere() throws Exception {
        loggedIn();
        QDeliveryHelper.deliveryPay("{\"productId\":\"gem_60\"}");
        // A condition that never holds just lets the waiting time pass, giving any toast the
        // chance to appear before the test asserts that none did.
        until(() -> false);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindTellsNativeTheResult() throws Exception {
        loggedIn();
        QDeliveryHelper.deliveryBindUser();
        Intent bind = nextStarted();
        assertEquals(BindAndKefuActivity.class.getName(), bind.getComponent().getClassName());
        // Clicking the Google option on the bind screen is enough for the engine to hear
        // nativeBindFinished(1, success), after which the bind button is no longer offered.
        open(bind).findViewById(R.id.gm_login_google).performClick();
        assertTrue(engineSaid("nativeBindFinished(1, success)"));
        assertFalse(QDeliveryHelper.deliveryHasBindBtn());
    }

    private static String role(String nickName) throws Exception {
        JSONObject role = new JSONObject().put("isNewPlayer", "1").put("channelUserid", "c1").put("serverId", "7")
                .put("serverName", "S7").put("userId", "r1001").put("nickName", nickName).put("level", "12").put("vip", "1")
                .put("createAt", "1700000000");
        // Each remaining field is filled with "0", so the role JSON carries every key the event
        // handler may read.
        for (String key : new String[]{"professionid", "profession", "gender", "power", "balance", "partyid", "partyname", "partyroleid", "partyrolename", "friendlist"}) {
            role.put(key, "0");
        }
        return role.toString();
    }

    @Test
    public void gameEventsGiveTheChannelTheRole() throws Exception {
        loggedIn();
        // Event 7 with an empty nickname leaves the channel user name as "new player", while
        // events 6, 9, 10 and 13 below pass the nickname through.
        QDeliveryHelper.deliveryOnEventWithGameDataForJson("7", role(""));
        until(() -> "r1001".equals(Config.getInstance().getRole_id()));
        assertEquals("new player", Config.getInstance().getUser_name());
        assertEquals("12", Config.getInstance().getRoleLevel());
        for (String event : new String[]{"6", "9", "10", "13"}) {
            // Clearing the role id before each event makes the following until detect that this
            // event, and not an earlier one, set it again.
            Config.getInstance().setRole_id("");
            QDeliveryHelper.deliveryOnEventWithGameDataForJson(event, role("Tang San"));
            until(() -> "r1001".equals(Config.getInstance().getRole_id()));
            assertEquals(event, "Tang San", Config.getInstance().getUser_name());
        }
    }

    @Test
    public void shareImageSharesTheEnginesFileOnly() throws Exception {
        loggedIn();
        // The name is resolved under the Cocos2dx writable path; with no such file there, no share
        // screen is started.
        QDeliveryHelper.deliveryShareImage("missing.png");
        assertNull(nextStarted());
        new File(Cocos2dxHelper.getCocos2dxWritablePath(), "shot.png").createNewFile();
        QDeliveryHelper.deliveryShareImage("shot.png");
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("localImage", share.getStringExtra("type"));
    }

    private static void playVideo() throws Exception {
        // Clears earlier toasts, asks for a video, then runs the main looper's posted work so the
        // ad is already showing before the caller advances time or closes it.
        ShadowToast.reset();
        QDeliveryHelper.deliveryPlaySdkVideo();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoWatchedTellsNativeOne() throws Exception {
        loggedIn();
        // The show path plays from the preload queue, so the test waits until a Google ad has been
        // loaded into it.
        until(() -> ADVideoGg.getInstance().preLoadGgQueue.peek() != null);
        playVideo();
        // Advances the clock by the full video length so the ad reaches its end and grants the
        // reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.VIDEO_MS));
        assertTrue(engineSaid("nativePlaySdkVideoFinished(1)"));
    }

    @Test
    public void rewardedVideoClosedEarlyUnsetOrNotAllowedTellsNativeWhy() throws Exception {
        loggedIn();
        until(() -> ADVideoGg.getInstance().preLoadGgQueue.peek() != null);
        playVideo();
        // Closing the ad before its end is reported as 9; next, with settings cleared the call
        // reports 0, and once the settings have been fetched again while banIp is on it reports
        // 16.
        RewardedAd.closeShowing();
        assertTrue(engineSaid("nativePlaySdkVideoFinished(9)"));
        gm.banIp("127.0.0.1", true);
        Config.getInstance().setSetting(null);
        playVideo();
        assertTrue(engineSaid("nativePlaySdkVideoFinished(0)"));
        until(() -> Config.getInstance().getSetting() != null);
        playVideo();
        assertTrue(engineSaid("nativePlaySdkVideoFinished(16)"));
        // Turns the ban back off so the address is no longer banned when the test ends.
        gm.banIp("127.0.0.1", false);
    }

    @Test
    public void urlsOpen() throws Exception {
        wow();
        // An https URL given to deliveryOpenUrl with type "1" leaves as an ACTION_VIEW intent.
        QDeliveryHelper.deliveryOpenUrl("1", "https://127.0.0.1/notice");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // An empty URL starts nothing, while an https URL passed to openHttpsUrl opens a screen
        // from the SDK's ui package.
        QDeliveryHelper.openHttpsUrl("");
        assertNull(nextStarted());
        QDeliveryHelper.openHttpsUrl("https://127.0.0.1/event");
        assertTrue(started().startsWith("com.global.sdk.ui."));
    }

    @Test
    public void serviceScreensOpen() throws Exception {
        loggedIn();
        QDeliveryHelper.deliveryOpenOrderRepair();
        // Matches loosely on "Order" in the class name of the started screen.
        assertTrue(started().contains("Order"));
        assertTrue(QDeliveryHelper.deliveryIsHasCustomerService());
        QDeliveryHelper.deliveryOpenCustomerService();
        assertTrue(nextStarted() != null);
        assertTrue(QDeliveryHelper.deliveryIsHasPlatformCenter());
        QDeliveryHelper.deliveryOpenPlatformCenter();
        assertTrue(nextStarted() != null);
    }

    @Test
    public void appGradeAsksTheStoreForItsReviewFlow() throws Exception {
        wow();
        QDeliveryHelper.deliverySetAppGrade();
        // The review request leaves no other visible trace, so the time is let pass and exactly
        // one ReviewManager log line is expected.
        until(() -> false);
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").size() == 1);
    }

    @Test
    public void adjustDataIsTheChannelsEvent() throws Exception {
        wow();
        QDeliveryHelper.deliveryReportAdjustData("level_3_achieved", "", "");
        // The event reaches Firebase Analytics under its own name; the trailing space in the match
        // rules out longer event names that share this prefix.
        until(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent level_3_achieved ")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("logEvent level_3_achieved ")));
    }

    @Test
    public void terminateFinishesWowAndQuits() throws Exception {
        Wow wow = wow().get();
        QDeliveryHelper.deliveryTerminate();
        // Finishing happens after deliveryTerminate returns, so the test waits for it.
        until(wow::isFinishing);
        assertTrue(wow.isFinishing());
    }

    @Test
    public void giftCodeGoesToNative() throws Exception {
        wow();
        // The gift click is forwarded to the engine with its code and a second argument of 10.
        YWCommonSDK.getEventHandler().onGiftClick("SOUL2024", null);
        assertTrue(engineSaid("nativeReceiveGiftCode(SOUL2024, 10)"));
    }

    @Test
    public void getters() throws Exception {
        wow();
        // Before any login the delivery reports its fixed name and extend text, is initialised and
        // is not logged in.
        assertEquals("ywmb", QDeliveryHelper.deliveryName());
        assertEquals("no delivery extend", QDeliveryHelper.deliveryExtend());
        assertTrue(QDeliveryHelper.deliveryIsInited());
        assertFalse(QDeliveryHelper.deliveryIsLoggedIn());
    }
}
