package cc.dorleno.jsfb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Permission;
import java.security.Signature;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the shell's tests share: the app as Robolectric creates it from the manifest, the server
 * stand-ins, System.exit turned into an exception, and the engine stand-in's lines.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    /**
     * The engine writes its lines here; each test empties the file first, so lines come only from
     * the current test.
     */
    static final File ENGINE_LOG = new File("target/engine.log");

    /** What System.exit throws in a test. */
    public static class Exit extends SecurityException {
        /**
         * A SecurityException, so checkExit may throw it; tests catch Exit to show that the
         * process would have quit.
         */
        Exit() {
            super("System.exit");
        }
    }

    static union.UnionServer unionServer;
    protected static com.global.sdk.server.GmServer gm;
    /** The test's stand-in for Google Play's signing key, which the gm88 server stand-in trusts. */
    static KeyPair playKey;

    /**
     * True when gm and playKey came from GmTestBase; then its owner stops gm, not this class.
     */
    private static boolean borrowed;

    @BeforeClass
    public static void startServers() throws Exception {
        // the gm88 SDK's tests keep their server stand-in (and key) for the whole run: share it when they hold it
        java.lang.reflect.Field held = Class.forName("com.global.sdk.GmTestBase").getDeclaredField("server");
        java.lang.reflect.Field heldKey = Class.forName("com.global.sdk.GmTestBase").getDeclaredField("playKey");
        held.setAccessible(true);
        heldKey.setAccessible(true);
        // A non-null field means the gm88 tests already started their server in this JVM.
        borrowed = held.get(null) != null;
        if (borrowed) {
            gm = (com.global.sdk.server.GmServer) held.get(null);
            playKey = (KeyPair) heldKey.get(null);
        } else {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            playKey = g.generateKeyPair();
        }
        // the settings' addresses are one for every build on this machine: wait while another run holds them
        for (long end = System.currentTimeMillis() + 300000; gm == null || unionServer == null; Thread.sleep(500)) {
            // Only a BindException is retried, every 500 ms, for up to 300000 ms (5 minutes). Any
            // other error fails at once. A server already started is not started again.
            try {
                if (unionServer == null) unionServer = new union.UnionServer("http://127.0.0.1:18080");
                // The server gets the public key as Base64 of its X.509 encoding, the pair of what
                // sign() produces.
                if (gm == null) gm = com.global.sdk.server.GmServer.start(java.util.Base64.getEncoder().encodeToString(playKey.getPublic().getEncoded()));
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
    }

    @AfterClass
    public static void stopServers() {
        unionServer.stop();
        if (!borrowed) gm.stop();
        // Back to null so the next class's startServers builds both again; its loop runs while
        // either is null.
        unionServer = null;
        gm = null;
    }

    @Before
    public void trapExitAndClearEngine() throws Exception {
        // what the platform does at start for the manifest's provider (Robolectric installs none)
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Every permission is granted except exit. Without the empty checkPermission most actions
        // would be refused, including removing this manager later.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        // Truncates the log, or creates it if missing. The target directory must exist.
        Files.write(ENGINE_LOG.toPath(), new byte[0]);
        // the channel layer keeps its adapter and channel map from the first start; a test class before may have set others
        java.lang.reflect.Field provider = com.ixlefen.commonsdk.api.YWChannelProvider.class.getDeclaredField("instance");
        provider.setAccessible(true);
        provider.set(null, null);
        // No logged-in user carries over from an earlier test.
        com.global.sdk.base.Config.getInstance().setmUser(null);
        java.lang.reflect.Field adapters = com.ixlefen.commonsdk.api.ApiWraper.class.getDeclaredField("apiClassMap");
        adapters.setAccessible(true);
        ((java.util.Map<?, ?>) adapters.get(null)).clear();
        // ObbUtils keeps the first run's path; each test has its own external storage
        java.lang.reflect.Field obbUtils = cc.dorleno.jsfb.obb.ObbUtils.class.getDeclaredField("obbUtils");
        obbUtils.setAccessible(true);
        obbUtils.set(null, null);
        // nor any preloaded rewarded video from a test before
        com.global.sdk.ad.ADVideoFb.mInstance = null;
        com.global.sdk.ad.ADVideoGg.mInstance = null;
    }

    @After
    public void untrapExit() {
        // Allowed only because the installed manager grants every permission.
        System.setSecurityManager(null);
    }

    protected static File obbFile() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // For package com.tellevel.gp this is
        // Android/obb/com.tellevel.gp/main.58.com.tellevel.gp.obb under external storage.
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main.58." + pkg + ".obb");
    }

    protected static void putObb() throws Exception {
        // createNewFile fails without the directory; on a file that already exists it returns
        // false and does nothing.
        obbFile().getParentFile().mkdirs();
        obbFile().createNewFile();
    }

    /** Google Play's signature of purchase data (here the test's own key). */
    protected static String sign(String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, Base64 encoded, checked by gm against the public key
        // it got at start.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(playKey.getPrivate());
        s.update(data.getBytes(StandardCharsets.UTF_8));
        return java.util.Base64.getEncoder().encodeToString(s.sign());
    }

    /** Runs the main looper (and waits for other threads) until the condition holds, 10 s at most. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 50 ms sleep. On timeout it returns without
        // failing, so callers must assert the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs whatever the last round left due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String engine() {
        try {
            return new String(Files.readAllBytes(ENGINE_LOG.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing or unreadable log reads as no lines.
            return "";
        }
    }

    /** Waits for the engine stand-in to print the line. */
    protected static boolean engineSaid(String line) throws InterruptedException {
        until(() -> engine().contains(line));
        // Checked again because until gives no result on timeout.
        return engine().contains(line);
    }

    /** Wow as the splash starts it, with the delivery's init finished. */
    protected static ActivityController<Wow> wow() throws InterruptedException {
        ActivityController<Wow> wow = Robolectric.buildActivity(Wow.class).setup();
        until(() -> WowApplication.instance().delivery().isInited());
        // the SDK's permission request at start is the system's screen, not one of the game's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return wow;
    }
}
