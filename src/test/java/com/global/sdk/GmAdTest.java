/*
 * Runs rewarded video the way the game asks for it. Each outcome is recorded twice: in the list
 * game through the game's ad callback, and as the value waitFor returns for the code. The ads_rule
 * priority in server.setting decides which network is tried; settings changes it, clears the
 * cached settings and fetches them again. After each test the ban is lifted and the shipped
 * priority is restored.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.RewardedVideoAd;
import com.global.sdk.ad.ADVideoFb;
import com.global.sdk.ad.ADVideoGg;
import com.global.sdk.ad.GmAdError;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.AdShowCallBackManager;
import com.global.sdk.manager.GameHttpManager;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rewarded video as the game asks for it: ADSDK.doShowAD, reported through AdShowCallBackManager and codes 511/512/514. */
public class GmAdTest extends GmTestBase {
    /**
     * Each callback appends one line, so the list's toString shows what the game heard and in what
     * order, e.g. [failed chest 2, failed box 1].
     */
    private final List<String> game = new ArrayList<>();

    @Before
    public void gameListens() {
        AdShowCallBackManager.setAdCallback(new AdShowCallBackManager.AdCallback() {
            @Override
            public void onAdSuccess(String adId) {
                game.add("success " + adId);
            }

            @Override
            public void onAdFailed(String adId, GmAdError error) {
                game.add("failed " + adId + " " + error.getErrorCode());
            }

            @Override
            public void onAdBaned(String adId) {
                game.add("baned " + adId);
            }
        });
    }

    @After
    public void serverAsShipped() throws Exception {
        server.banIp("127.0.0.1", false);
        // Puts back the priority the server had before the tests changed it, Google ahead of
        // Facebook.
        server.setting.getJSONObject("ads_rule").put("priority", "gg_rewarded-1,fb_placement-1");
    }

    private void settings(String priority) throws Exception {
        server.setting.getJSONObject("ads_rule").put("priority", priority);
        // Clearing the settings first makes the until below wait for the new ones instead of
        // passing on the old.
        Config.getInstance().setSetting(null);
        GameHttpManager.doGetSysSetting(new HttpRequestCallback());
        until(() -> Config.getInstance().getSetting() != null);
    }

    @Test
    public void aWatchedGoogleVideoPaysOut() {
        // Showing needs both the settings, which rank the networks, and a preloaded Google ad.
        until(() -> Config.getInstance().getSetting() != null && ADVideoGg.getInstance().preLoadGgQueue.peek() != null);
        ADSDK.getInstance().doShowAD("chest");
        shadowOf(Looper.getMainLooper()).idle();
        // Advances the clock by the full video length so the ad plays to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedAd.VIDEO_MS));
        assertEquals("{\"status\":\"1\"}", waitFor(511));
        assertEquals("[success chest]", game.toString());
    }

    @Test
    public void aFacebookVideoClosedBeforeItsEndDoesNot() throws Exception {
        settings("fb_placement-1,gg_rewarded-1");
        ADSDK.getInstance().preLoadAds();
        until(() -> ADVideoFb.getInstance().preLoadFbQueue.peek() != null);
        ADSDK.getInstance().doShowAD("chest");
        shadowOf(Looper.getMainLooper()).idle();
        // Closing early yields status 0 under 512, and the game hears a failure with error code 4.
        RewardedVideoAd.closeShowing();
        assertEquals("{\"status\":\"0\"}", waitFor(512));
        assertEquals("[failed chest 4]", game.toString());
    }

    @Test
    public void aGoogleVideoThatExpiredBeforeItsShowEndsTheWait() {
        until(() -> ADVideoGg.getInstance().preLoadGgQueue.peek() != null);
        // Moves the clock one millisecond past the ad's expiry, so the preloaded ad is stale when
        // it is shown; the result is status 1 under 512 and error code 3.
        ShadowSystemClock.advanceBy(Duration.ofMillis(RewardedAd.EXPIRY_MS + 1));
        ADSDK.getInstance().doShowAD("chest");
        assertEquals("{\"status\":\"1\"}", waitFor(512));
        assertEquals("[failed chest 3]", game.toString());
    }

    @Test
    public void aFacebookVideoAskedForWhileAPreloadStartsPlaysTheAdThatLoaded() throws Exception {
        settings("fb_placement-1,fb_placement-2");
        // The show request comes before preLoadAds, so the ad it plays is the one that preload
        // loads; the Google instance is dropped so only the Facebook path runs.
        ADVideoGg.mInstance = null;
        ADSDK.getInstance().doShowAD("chest");
        ADSDK.getInstance().preLoadAds();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_MS));
        assertEquals("{\"status\":\"1\"}", waitFor(511));
        assertEquals("[success chest]", game.toString());
    }

    @Test
    public void noVideoWhereAdsAreNotAllowed() throws Exception {
        server.banIp("127.0.0.1", true);
        // With the address banned, the request is answered with "3" under 514 and the game's
        // onAdBaned.
        settings("gg_rewarded-1");
        ADSDK.getInstance().doShowAD("chest");
        assertEquals("3", waitFor(514));
        assertEquals("[baned chest]", game.toString());
    }

    @Test
    public void noVideoWithoutAdRulesOrSettings() throws Exception {
        // An empty priority answers "-1" with error code 2, while a request with no settings at
        // all answers status 2 with error code 1.
        settings("");
        ADSDK.getInstance().doShowAD("chest");
        assertEquals("-1", waitFor(512));

        Config.getInstance().setSetting(null);
        ADSDK.getInstance().doShowAD("box");
        assertEquals("{\"status\":\"2\"}", waitFor(512));
        assertEquals("[failed chest 2, failed box 1]", game.toString());
        // Waits for the settings to be fetched again before the test ends.
        until(() -> Config.getInstance().getSetting() != null);
    }
}
