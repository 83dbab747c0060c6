/*
 * Checks the state that SDK initialisation left behind: a unique guid, an advertising id, and the
 * fetched settings with the game id and overseas-IP flag. A second initMainActivity must answer
 * 100 in the first entry of calls. It must also log no further fire_new_firstopen event to
 * Firebase Analytics, so the count stays at one.
 */
package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.global.sdk.base.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Initialisation: GMSDK.initApplication and initMainActivity end in callback 100. */
public class GmInitTest extends GmTestBase {
    @Test
    public void initEndsInCallback100WithSettingsAndAdvertisingId() {
        // startSdk waited for 100
        assertNotNull(Config.getInstance().getUniqueGuid());
        assertTrue(Config.getInstance().getAd().length() > 0);
        until(() -> Config.getInstance().getSetting() != null);
        assertEquals("200657", Config.getInstance().getGameId());
        assertTrue(Config.getInstance().isOverSeaIp());
    }

    @Test
    public void aSecondInitWithTheIdKnownAnswersAtOnceAndCountsNoNewFirstOpen() {
        GMSDK.initMainActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, calls.get(0)[0]);
        int firstOpens = 0;
        // Counts the first-open events across every Firebase Analytics log line, whichever init
        // logged them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent fire_new_firstopen")) firstOpens++;
        }
        assertEquals(1, firstOpens);
    }
}
