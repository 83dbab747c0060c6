package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.global.sdk.base.Config;

import org.junit.Test;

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
}
