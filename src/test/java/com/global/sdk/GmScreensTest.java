/*
 * Checks the SDK's screens and outgoing intents other than login and store pay: URL and platform
 * links, rating and feedback prompts, card pay results, the exit dialog, share sheets, video
 * players and scan login. Most checks take the next started activity, either as a VIEW intent
 * through viewed() or as a screen opened with open(), and then press its buttons. settings()
 * changes the static server's settings and refetches them into Config. defaultSettings() puts the
 * changed ones back after every test.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.global.sdk.base.Config;
import com.global.sdk.base.ScreenOrientation;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.model.OrderInfoBean;
import com.global.sdk.share.GMShare;
import com.global.sdk.ui.NewH5Activity;
import com.global.sdk.ui.QRCodeScanActivity;
import com.global.sdk.ui.ShareActivity;
import com.global.sdk.ui.VideoPlayActivity;
import com.global.sdk.ui.WebViewActivity;
import com.global.sdk.ui.login.SingleLoginActivity;
import com.global.sdk.landui.LandVideoPlayActivity;
import com.google.zxing.client.android.CaptureScanner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Web pages, community, rating prompt, card pay result, exit, shares, video and scan login. */
public class GmScreensTest extends GmScreenTestBase {

    /**
     * If nothing was started, next() returns null and the getAction call throws.
     */
    private static String viewed() {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Changes the server's settings (key null: a top-level field) and fetches them again. */
    private static void settings(String key, String field, String value) throws Exception {
        (key == null ? server.setting : server.setting.getJSONObject(key)).put(field, value);
        // Clearing the cached setting first makes until wait for the new fetch instead of
        // returning at once on the old value.
        Config.getInstance().setSetting(null);
        GameHttpManager.doGetSysSetting(new HttpRequestCallback());
        until(() -> Config.getInstance().getSetting() != null);
    }

    private void installFacebook() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Registers the package with Robolectric's package manager so the SDK finds the app
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void urlsOpenInTheBrowserTheFacebookAppOrTheInGameBrowser() throws Exception {
        String url = "https://example.org/news";
        GMSDK.doOpenURL(true, url);
        assertEquals(url, viewed());
        GMSDK.doOpenURLbyWeb(url);
        assertEquals(url, viewed());
        settings("customer", "facebook_pageid", "4242");
        GMSDK.doOpenURL(false, url);
        assertEquals(url, viewed());
        installFacebook();
        GMSDK.doOpenURL(false, url);
        assertEquals("fb://page/4242", viewed());

        GMSDK.doOpenURLbyWebView(url);
        NewH5Activity page = open(NewH5Activity.class);
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.gm_h5_wv)).getLastLoadedUrl());
        // Without an orientation argument the page leaves orientation unspecified; LANDSCAPE asks
        // for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, page.getRequestedOrientation());
        click(page, R.id.gm_h5_close);
        assertTrue(page.isFinishing());
        GMSDK.doOpenURLbyWebView(url, ScreenOrientation.LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, open(NewH5Activity.class).getRequestedOrientation());
    }

    @Test
    public void platformsAndCommentsGoWhereTheirCodeSays() throws Exception {
        GMSDK.openPlatform("3", "https://example.org/forum", "");
        assertEquals("https://example.org/forum", viewed());
        GMSDK.openPlatform("2", "https://facebook.com/game", "");
        assertEquals("https://facebook.com/game", viewed());
        GMSDK.openPlatform("2", "https://facebook.com/game", "77");
        assertEquals("https://facebook.com/game", viewed());
        installFacebook();
        GMSDK.openPlatform("2", "https://facebook.com/game", "77");
        assertEquals("fb://page/77", viewed());
        GMSDK.openPlatform("6", "https://example.org/event", "");
        open(NewH5Activity.class);

        // A URL argument opens as given and "4" opens the store's details page. "5" opens the
        // roast_link setting but starts nothing until settings() gives that setting a URL.
        GMSDK.doCommentOrTeasing("https://example.org/review");
        assertEquals("https://example.org/review", viewed());
        GMSDK.doCommentOrTeasing("4");
        assertEquals("market://details?id=com.tellevel.gp", viewed());
        GMSDK.doCommentOrTeasing("5");
        assertNull(next());
        settings("evaluation", "roast_link", "https://example.org/roast");
        GMSDK.doCommentOrTeasing("5");
        assertEquals("https://example.org/roast", viewed());
    }

    @Test
    public void ratingPromptLeadsToTheStoreOrTheFeedbackLink() throws Exception {
        settings("evaluation", "roast_link", "https://example.org/roast");
        // The flag is set by hand, and showing the dialog clears it.
        Config.getInstance().setShouldSHowAccess(true);
        GMSDK.showAccessDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(Config.getInstance().isShouldSHowAccess());
        assertEquals(activity.getString(R.string.gm_access_title), ((TextView) dialog.findViewById(R.id.gm_dialog_title)).getText());
        dialog.findViewById(R.id.gm_dialog_ok).performClick();
        assertEquals("market://details?id=com.tellevel.gp", viewed());
        assertFalse(dialog.isShowing());
        // The second prompt opens after the flag was cleared, and its other button leads to the
        // roast link instead of the store.
        GMSDK.showAccessDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.gm_dialog_other).performClick();
        assertEquals("https://example.org/roast", viewed());
    }

    @Test
    public void cardPayResultClosesThePageOrPaysAgain() throws Exception {
        // A fast login puts a user in Config before the pay page is started.
        GMSDK.singleLogin(0);
        click(open(SingleLoginActivity.class), R.id.gm_fast_login_btn);
        waitFor(113);
        OrderInfoBean order = new OrderInfoBean();
        order.setProductPrice("9.99");
        Config.getInstance().setOrderInfo(order);
        String payInfo = "{\"productName\":\"60 gems\",\"productId\":\"gem60\",\"price\":\"9.99\",\"roleid\":\"r1\",\"serverid\":\"s1\",\"extra\":\"\"}";
        // Each result type runs on a new page. Type "1" shows the amount, and OK closes the page.
        // Type "2" shows it too; the other button opens a new pay page with a GM order id and
        // dismisses the dialog.
        for (String type : new String[]{"1", "2"}) {
            WebViewActivity.startH5(activity, "http://127.0.0.1:18090/gm/pay/esg", payInfo, "esgpay", 0, "");
            WebViewActivity page = open(WebViewActivity.class);
            Object bridge = shadowOf((WebView) page.findViewById(R.id.weblogin_wv)).getJavascriptInterface("GmGameInfo");
            bridge.getClass().getMethod("paySuccCard", String.class).invoke(bridge,
                    "{\"resultType\":\"" + type + "\",\"amount_text\":\"9.99 USD\",\"remark\":\"card\"}");
            waitFor(200);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) dialog.findViewById(R.id.gm_dialog_msg)).getText().toString().contains("9.99 USD"));
            if (type.equals("1")) {
                dialog.findViewById(R.id.gm_dialog_ok).performClick();
                assertTrue(page.isFinishing());
            } else {
                dialog.findViewById(R.id.gm_dialog_other).performClick();
                assertTrue(shadowOf((WebView) open(WebViewActivity.class).findViewById(R.id.weblogin_wv)).getLastLoadedUrl().contains("order_id=GM"));
                assertFalse(dialog.isShowing());
            }
        }
    }

    @Test
    public void backAsksBeforeTheGameCloses() {
        // Cancel leaves the host activity running; OK finishes it.
        GMSDK.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.gm_dialog_cancel).performClick();
        assertFalse(activity.isFinishing());
        GMSDK.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.gm_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The share sheet the share screen opened; the sheet's result is the screen's result. */
    private Intent shared(Class<? extends Activity> cls) {
        // The share screen opens the chooser itself, and feeding RESULT_OK back to it must finish
        // the screen with that same code. The send intent wrapped in the chooser's EXTRA_INTENT is
        // returned for the caller to check.
        Activity screen = open(cls);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesGoThroughTheShareSheet() throws Exception {
        // Shares are checked only once the settings have been fetched, as the last case shows they
        // depend on share_type.
        until(() -> Config.getInstance().getSetting() != null);
        GMSDK.doShare("{\"shareID\":\"7\",\"shareName\":\"Event\",\"uName\":\"Hero\",\"server\":\"s1\",\"code\":\"ABC\"}");
        // The share text joins the role name, server and code as "name @ server: code".
        assertTrue(shared(ShareActivity.class).getStringExtra(Intent.EXTRA_TEXT).contains("Hero @ s1: ABC"));
        GMSDK.doCPShareLink("Title", "Come play", "https://example.org/invite");
        assertEquals("Come play\nhttps://example.org/invite", shared(ShareActivity.class).getStringExtra(Intent.EXTRA_TEXT));
        GMSDK.doCPShareImage("Title", "Look", "https://example.org/a.png");
        assertEquals("Look\nhttps://example.org/a.png", shared(ShareActivity.class).getStringExtra(Intent.EXTRA_TEXT));

        // Each file gets one byte so it exists. Local files are handed on as content URIs with an
        // image or video type.
        File image = new File(activity.getFilesDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1});
        GMSDK.doCPShareLocalImage(image.getPath());
        Intent send = shared(ShareActivity.class);
        assertEquals("image/*", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        File video = new File(activity.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{1});
        GMSDK.doCPShareVideo(video.getPath());
        assertEquals("video/*", shared(ShareActivity.class).getType());

        GMSDK.doShareImage(1, "https://example.org/b.png", "https://example.org/p", "Win", "guild");
        // The text, then the hashtag after "#", then the page link and the image URL, each on its
        // own line.
        assertEquals("Win #guild\nhttps://example.org/p\nhttps://example.org/b.png", shared(GMShare.class).getStringExtra(Intent.EXTRA_TEXT));
        GMSDK.doShareVideo(1, video.getPath(), "", "Clip", "");
        assertEquals("video/*", shared(GMShare.class).getType());

        // With share_type "0", the same image share starts no activity.
        settings(null, "share_type", "0");
        GMSDK.doCPShareImage("Title", "Look", "https://example.org/a.png");
        assertNull(next());
    }

    /**
     * Runs after every test, failed ones included, and restores the three settings on the static
     * server so later tests begin from the same values.
     */
    @After
    public void defaultSettings() throws Exception {
        settings("customer", "facebook_pageid", "");
        settings("evaluation", "roast_link", "");
        settings(null, "share_type", "1");
    }

    @Test
    public void videoPlaysInTheAskedOrientation() throws Exception {
        // Mode 0 opens the landscape player, whose manifest entry fixes landscape, and hands the
        // URL to its VideoView. Mode 1 opens the portrait player, which shows the title.
        GMSDK.playVideo("https://example.org/v.mp4", "Trailer", 0);
        LandVideoPlayActivity land = open(LandVideoPlayActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getPackageManager().getActivityInfo(land.getComponentName(), 0).screenOrientation);
        assertEquals("https://example.org/v.mp4", shadowOf((VideoView) land.findViewById(R.id.gm_video_view)).getVideoURIString());
        GMSDK.playVideo("https://example.org/v.mp4", "Trailer", 1);
        VideoPlayActivity portrait = open(VideoPlayActivity.class);
        assertEquals("Trailer", ((TextView) portrait.findViewById(R.id.gm_video_title)).getText().toString());
        click(portrait, R.id.gm_video_close);
        assertTrue(portrait.isFinishing());
    }

    @Test
    public void scanLoginLogsInTheScannedAccount() {
        GMSDK.singleLogin(0);
        click(open(SingleLoginActivity.class), R.id.gm_fast_login_btn);
        waitFor(113);
        // The uid and token are kept before logout so the token can later be offered as the
        // scanned text.
        String uid = Config.getInstance().getmUser().getUid();
        String token = Config.getInstance().getmUser().getToken();
        GMSDK.doLogout();
        waitFor(115);

        // A null activity gives a scan screen that closes at once with a toast.
        // CaptureScanner.show sets the text the next scan returns, and a text that is not a token
        // closes the screen with no login.
        GMSDK.scanLogin(null);
        Activity none = open(QRCodeScanActivity.class);
        assertTrue(none.isFinishing());
        assertEquals(activity.getString(R.string.gm_scan_none), ShadowToast.getTextOfLatestToast());
        CaptureScanner.show("not-a-token");
        GMSDK.scanLogin(activity);
        Activity refused = open(QRCodeScanActivity.class);
        until(refused::isFinishing);
        assertFalse(Config.getInstance().isLogin());

        // Scanning the saved token logs back into that same account.
        CaptureScanner.show(token);
        GMSDK.scanLogin(activity);
        Activity scanned = open(QRCodeScanActivity.class);
        waitFor(113);
        assertTrue(scanned.isFinishing());
        assertEquals(uid, Config.getInstance().getmUser().getUid());
    }
}
