/*
 * Robolectric tests of QSentryHelper on a cocos2d-x activity. Init reads the cached DSN from the
 * game's writable path and empties the persisted log. Lua errors become Sentry events that carry
 * tags from the scope JSON and are fingerprinted by their text. Unhandled crashes carry the log's
 * tail and then clear the log. Each test wraps the app's beforeSend so that the processed event is
 * recorded and then dropped, so nothing is sent.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.exception.ExceptionMechanismException;
import io.sentry.protocol.Mechanism;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QSentryHelperTest {

    static {
        // Wow's static block loads it in the game
        System.loadLibrary("game");
    }

    /**
     * The head of a log line, padded with spaces to 55 characters; the helper reports only what
     * follows this head on lines that carry the debug-info marker.
     */
    private static final String LINE_PREFIX = String.format("%-55s", "12-12 18:00:00.000  4321  4350 D cocos2d-x debug info:");

    /**
     * A loopback DSN; events are dropped in beforeSend before any send, so the key and project id
     * only need to parse.
     */
    private static final String LOCAL_DSN = "http://key@127.0.0.1:9/1";

    private Cocos2dxActivity activity;
    /**
     * Events as the app's beforeSend returned them, in order.
     */
    private final List<SentryEvent> sent = new ArrayList<>();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    @After
    public void closeSentry() {
        // Shuts Sentry down so that the next test's init starts from fresh options.
        Sentry.close();
    }

    private File file(String name) {
        return new File(Cocos2dxHelper.getCocos2dxWritablePath(), name);
    }

    private void write(String name, String text) throws IOException {
        try (FileWriter w = new FileWriter(file(name))) {
            w.write(text);
        }
    }

    /**
     * Init as the game does, with the DSN the game caches pointing at a closed port of this machine;
     * events pass the app's beforeSend and are kept here.
     */
    private SentryOptions init() throws IOException {
        // The DSN file must exist before init, which reads it.
        write(QSentryHelper.DSN_CACHE_FILE, LOCAL_DSN);
        QSentryHelper.init(activity);
        SentryOptions options = Sentry.getCurrentScopes().getOptions();
        SentryOptions.BeforeSendCallback app = options.getBeforeSend();
        // Returning null drops the event after the app's callback has produced it and it has been
        // recorded.
        options.setBeforeSend((event, hint) -> {
            sent.add(app.execute(event, hint));
            return null;
        });
        return options;
    }

    @Test
    public void initStartsSentryWithTheCachedDsnAndResetsTheLog() throws Exception {
        write(QSentryHelper.LOG_FILE_PERSENT, LINE_PREFIX + "old run\n");
        SentryOptions options = init();
        assertTrue(Sentry.isEnabled());
        assertEquals(LOCAL_DSN, options.getDsn());
        // Init truncates the log left by the earlier run to zero bytes.
        assertEquals(0, file(QSentryHelper.LOG_FILE_PERSENT).length());
    }

    @Test
    public void scriptErrorCarriesScopeTagsAndGroupsByItsText() throws Exception {
        init();
        // Each scope key becomes a tag, and the number 42 arrives as the string "42".
        QSentryHelper.setScope("{\"server\":\"s1\",\"role\":42}");
        // Only the first line has the marker head, so "other line" stays out of the report.
        write(QSentryHelper.LOG_FILE_PERSENT, LINE_PREFIX + "[LUA] enter battle\n" + "other line\n");
        String logs = "[LUA] enter battle" + System.getProperty("line.separator");

        QSentryHelper.sentryReportLuaError("E:nil");
        assertEquals(1, sent.size());
        SentryEvent event = sent.get(0);
        // Traced: "E:nil" plus " enter battle" plus a line end, which is the log tail with its
        // first five characters ("[LUA]") removed.
        String text = "E:nil" + logs.substring(5);
        assertEquals(text, event.getMessage().getFormatted());
        assertEquals("s1", event.getTag("server"));
        assertEquals("42", event.getTag("role"));
        // The whole message text is the only fingerprint entry, so equal error texts group
        // together.
        assertEquals(Arrays.asList(text), event.getFingerprints());
    }

    @Test
    public void crashEventCarriesTheLogTailAndClearsTheLog() throws Exception {
        init();
        // a marked line no longer than the prefix adds only its line end
        write(QSentryHelper.LOG_FILE_PERSENT, "D cocos2d-x debug info:\n" + LINE_PREFIX + "[LUA] last words\n");
        Mechanism unhandled = new Mechanism();
        unhandled.setHandled(false);
        // handled=false marks the exception as an unhandled crash, the case in which the log tail
        // becomes the event message.
        Sentry.captureException(new ExceptionMechanismException(unhandled, new RuntimeException("boom"), Thread.currentThread()));

        assertEquals(1, sent.size());
        String end = System.getProperty("line.separator");
        // The second line adds its text after the cut head and then another line end; getMessage
        // reads the raw message, not the formatted one.
        assertEquals(end + "[LUA] last words" + end, sent.get(0).getMessage().getMessage());
        // Reporting the crash leaves the log file empty.
        assertEquals("", new String(Files.readAllBytes(file(QSentryHelper.LOG_FILE_PERSENT).toPath())));
    }
}
