/*
 * End-to-end Robolectric tests of the game shell, built on AppRun's servers, exit trap and engine
 * log. The splash either starts Wow or, with no expansion file, shows a Notice dialog that opens
 * the download screen or quits. Wow's lifecycle reaches the channel SDK and the engine. Wow's
 * static calls drive the in-game web view, the clipboard, device facts, notifications and Sentry.
 * Effects on the engine are checked by waiting for lines in its log, and a process exit shows up
 * as AppRun.Exit.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;

import com.global.sdk.GMSDK;

import io.sentry.Sentry;
import io.sentry.protocol.SentryId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShellTest extends AppRun {

    /**
     * Starts the splash from the package's launch intent and waits until it has either started an
     * activity or shown the Notice dialog; returns the started intent, or null when the dialog
     * came instead.
     */
    private static Intent launch() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null && "Notice".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchGoesThroughTheSplashToWow() throws Exception {
        // The expansion file must exist first, or the splash stops at the Notice dialog.
        putObb();
        Intent started = launch();
        assertEquals(Wow.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void missingExpansionFileAsksAndOpensTheDownloadScreen() throws Exception {
        // With no expansion file the splash starts nothing and waits on the dialog.
        assertNull(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper before looking for the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ObbDownloaderActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cancelOnTheExpansionDialogQuits() throws Exception {
        launch();
        try {
            // The negative button ends in System.exit, which AppRun's security manager turns into
            // Exit; reaching fail means no exit happened.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("no exit");
        } catch (Exit expected) {
        }
    }

    @Test
    public void lifecycleReachesTheChannelAndTheEngine() throws Exception {
        ActivityController<Wow> wow = wow();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Another activity is resumed through the SDK first, so the later check that the SDK's
        // activity is Wow depends on Wow's own resume.
        GMSDK.onResume(other);
        // The only listed process is the app's own, marked cached, so stopping Wow counts as the
        // app going to the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(wow.get().getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) wow.get().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(background));
        wow.pause().stop();
        assertTrue(engineSaid("nativeApplicationEnterBackground()"));
        wow.restart().start().resume();
        assertSame(wow.get(), GMSDK.getActivity());
        assertTrue(engineSaid("nativeApplicationEnterForeground()"));
        try {
            // Destroying Wow exits the process, which arrives here as Exit.
            wow.pause().stop().destroy();
            fail("no exit");
        } catch (Exit expected) {
        }
    }

    @Test
    public void webViewWithItsBridgeChooserAndBackKey() throws Exception {
        Wow wow = wow().get();
        // The view is created later, not within this call, hence the waits for it and for its
        // visibility.
        Wow.openIngameURL("http://127.0.0.1/page.html", 10, 20, 300, 200);
        until(() -> wow.m_webView != null);
        Wow.setWebViewVisible(true);
        until(() -> wow.m_webView.getVisibility() == android.view.View.VISIBLE);

        // The page's JavaScript bridge, registered under the name JSToJava.
        QJavascriptInterface bridge = (QJavascriptInterface) shadowOf(wow.m_webView).getJavascriptInterface("JSToJava");
        bridge.copyIngameURL("gift-42");
        until(() -> clip(wow) != null);
        assertEquals("gift-42", clip(wow));

        final Uri[] chosen = new Uri[1];
        WowWebChromeClient chrome = (WowWebChromeClient) shadowOf(wow.m_webView).getWebChromeClient();
        // The single-Uri chooser starts an activity for a result, and its answer comes back on
        // request code 101.
        chrome.openFileChooser(value -> chosen[0] = value);
        assertNotNull(shadowOf(wow).getNextStartedActivityForResult());
        Uri picked = Uri.parse("content://files/1");
        wow.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, chosen[0]);

        // A back key on the page is passed to the engine and shows up as a line in its log.
        wow.m_webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(engineSaid("onWebViewBackKeyDown()"));

        bridge.closeIngameURL();
        until(() -> wow.m_webView == null);
        assertNull(wow.m_webView);
        // Closing the page also resets the page-finished flag.
        assertFalse(Wow.isWebViewDidFinishLoad());
    }

    /**
     * Text of the first clip item, or null when the clipboard holds nothing.
     */
    private static String clip(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void clipboardCopiesTextButNotEmptyTextNorUrlWithoutPage() throws Exception {
        Wow wow = wow().get();
        Wow.copyIngameURL("no page open");
        // The condition never holds, so this waits the full ten seconds and any work the call
        // posted has run before the check.
        until(() -> false);
        assertNull(clip(wow));
        // Empty text leaves the clipboard empty.
        Wow.copyStringToclipboard("");
        assertNull(clip(wow));
        Wow.copyStringToclipboard("server 7");
        assertEquals("server 7", clip(wow));
    }

    @Test
    public void deviceFacts() throws Exception {
        Wow wow = wow().get();
        assertEquals(Settings.Secure.getString(wow.getContentResolver(), Settings.Secure.ANDROID_ID), Wow.getDeviceUDID());
        assertEquals(Build.MODEL, Wow.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, Wow.getAndroidVersion());
        assertEquals("1.5.8", Wow.getApkVersion());
        assertTrue(Wow.getDeviceMemorySizeInMB() > 0);
    }

    @Test
    public void notificationsThroughWow() throws Exception {
        Wow wow = wow().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) wow.getSystemService(Context.ALARM_SERVICE));
        // With a delay of 60 s, id "7" and period 0 this is a one-shot alarm, and its notification
        // takes id 107, which is 100 plus the id.
        Wow.addNotify("Soul Land", "Energy full", 60, "7", 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(0, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        until(() -> shadowOf((android.app.NotificationManager) wow.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(107) != null);
        android.app.Notification shown = shadowOf((android.app.NotificationManager) wow.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(107);
        assertEquals(Wow.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Period 30 makes a repeating alarm; after id 8 is removed, only non-repeating alarms may
        // remain.
        Wow.addNotify("Soul Land", "Daily gift", 0, "8", 30);
        Wow.removeNotify("8");
        for (ShadowAlarmManager.ScheduledAlarm left : alarms.getScheduledAlarms()) {
            assertEquals(0, left.getIntervalMs());
        }
    }

    @Test
    public void sentryReportsLuaErrors() throws Exception {
        wow();
        assertTrue(Sentry.isEnabled());
        // A new event replaces the last event id, so a change proves that a report was made.
        SentryId before = Sentry.getLastEventId();
        Wow.sentryReportLuaError("attempt to index a nil value");
        assertFalse(Sentry.getLastEventId().equals(before));
    }
}
