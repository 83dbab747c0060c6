package com.global.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.internal.FacebookInitProvider;
import com.global.sdk.ad.ADVideoFb;
import com.global.sdk.ad.ADVideoGg;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.GlobalCallback;
import com.global.sdk.server.GmServer;
import com.google.common.collect.ImmutableList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The game's side of the SDK for the tests: the gm88 server stand-in (started once, with the test's
 * own stand-in for Google Play's signing key), the application and an activity initialised through
 * GMSDK as the game does, and the result codes the game's callback got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GmTestBase {
    static GmServer server;
    static KeyPair playKey;
    protected final List<Object[]> calls = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // server and playKey are static, so every test in the JVM shares one server and one key.
        // The key is made first because the server gets its public half.
        if (server == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            playKey = g.generateKeyPair();
            // the settings' address is one for every build on this machine: wait while another run holds it
            for (long end = System.currentTimeMillis() + 300000; server == null; Thread.sleep(500)) {
                try {
                    // The public key goes as Base64 of its encoded form without line breaks, the
                    // same form sign() uses for signatures.
                    server = GmServer.start(Base64.encodeToString(playKey.getPublic().getEncoded(), Base64.NO_WRAP));
                } catch (java.net.BindException e) {
                    // Only a bind failure is retried, every 500 ms, until 300000 ms (five minutes)
                    // have passed. Any other failure, or running past the deadline, fails the
                    // test.
                    if (System.currentTimeMillis() > end) throw e;
                }
            }
        }
        // what the platform does at start for providers of the manifest (Robolectric leaves them out)
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // as in a fresh process: no settings and no preloaded videos yet (a test before may have left some)
        Config.getInstance().setSetting(null);
        ADVideoFb.mInstance = null;
        ADVideoGg.mInstance = null;
        GMSDK.initApplication(RuntimeEnvironment.getApplication());
        // The callback is set before the activity is initialised, so codes sent during start
        // already land in calls.
        GMSDK.setCallBack((code, data) -> calls.add(new Object[]{code, data}));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GMSDK.initMainActivity(activity);
        // This also removes the start's code 100 from calls, so a test's own waitFor(100) only
        // sees a later one.
        waitFor(100);
        // the start's settings fetch (and the preload it starts) lands before a test changes the settings
        until(() -> Config.getInstance().getSetting() != null);
    }

    /** Runs the main looper (and time, by steps of 100 ms) until the condition holds. */
    protected static void until(BooleanSupplier condition) {
        // The deadline is 15000 ms of real time. Each round moves the looper clock 100 ms and
        // sleeps 10 ms so replies from other threads can arrive.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the game's callback to get this code; returns its data. */
    protected Object waitFor(int code) {
        // This is a one-element array so the lambda can set it.
        Object[][] found = new Object[1][];
        until(() -> {
            // The last matching entry wins. Earlier entries with the same code stay in calls.
            for (Object[] c : calls) if ((int) c[0] == code) found[0] = c;
            return found[0] != null;
        });
        // Array equality is identity, so only the entry found is removed.
        calls.remove(found[0]);
        return found[0][1];
    }

    /** A purchase Google Play holds that this install never told the server of (made by another install). */
    protected void ownedElsewhere(String json, String product) throws Exception {
        // The signed purchase is registered first. A separate client, whose listener drops the
        // result, then buys it, so this install never hears of the purchase.
        BillingClient.purchaseByTest(json, sign(json));
        BillingClient other = BillingClient.newBuilder(activity).enablePendingPurchases().setListener((r, p) -> { }).build();
        other.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder().setProductId(product).setProductType(BillingClient.ProductType.INAPP).build())).build(),
                (r, list) -> other.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(list.get(0)).build())).build()));
        // This runs the callbacks the query and the billing flow posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a GMSDK query and waits for its answer: {result, null} or {null, failure}. */
    protected static String[] global(Consumer<GlobalCallback> call) {
        // r[0] holds success and r[1] holds failure. The wait ends when either is set.
        String[] r = new String[2];
        call.accept(new GlobalCallback() {
            @Override
            public void onSuccess(String result) {
                r[0] = result;
            }

            @Override
            public void onFailed(String result) {
                r[1] = result;
            }
        });
        until(() -> r[0] != null || r[1] != null);
        return r;
    }

    /** The purchases Google Play holds for the player, through GMSDK.getPurchaseList. */
    protected static String owned() {
        // String.valueOf turns a failed query into "null" rather than null.
        return String.valueOf(global(GMSDK::getPurchaseList)[0]);
    }

    /** Google Play's signature of purchase data (here the test's own key). */
    protected static String sign(String data) throws Exception {
        // This uses SHA1withRSA over the UTF-8 bytes, Base64 without wrapping, matching the public
        // key handed to the server at start.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(playKey.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
    }
}
