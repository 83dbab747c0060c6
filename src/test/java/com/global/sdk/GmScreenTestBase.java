package com.global.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.global.sdk.base.Config;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The SDK's screens as the player meets them: the activity the SDK started, its buttons and fields. */
public abstract class GmScreenTestBase extends GmTestBase {

    @Before
    public void noLoginNoScreens() {
        // Drains starts left over from earlier tests, so open() and next() see only activities
        // this test caused.
        Config.getInstance().setmUser(null);
        while (next() != null) ;
    }

    /**
     * Idles the main looper first so that starts posted to it are recorded. Returns null when
     * nothing was started.
     */
    protected static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity the SDK started last, which must be of this class. */
    protected static <T extends Activity> T open(Class<T> cls) {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = next()) != null);
        // Fails if the SDK started a different activity first; nothing is skipped over.
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle here: the text is read when the next click runs.
     */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
