/*
 * Robolectric tests of WowAlarmManager against the shadow alarm and notification managers. A
 * notify JSON schedules one alarm per id, either one-shot or repeating. When fired, the alarm
 * posts a notification with id 100 plus the JSON id, and that notification reopens Wow. Malformed
 * JSON schedules nothing. Alarms can be cancelled by a single id or by a JSON list of ids.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class WowAlarmManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the same AlarmManager the code under test uses, so the test can read and fire
     * scheduled alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The JSON that Wow.addNotify builds, less the class to open, which defaults to Wow. */
    private static String notify(String id, int delaySeconds, int periodMinutes) {
        // Example: notify("2", 0, 5) ends with "intervalAtMillis":5,"triggerOffset":0,"id":"2";
        // the interval is in minutes, the offset in seconds, and a period of 0 or less tags the
        // alarm "once" instead.
        return "{\"ticker\":\"Energy full\",\"title\":\"Soul Land\",\"text\":\"Energy full\","
                + (periodMinutes <= 0 ? "\"tag\":\"once\"," : "\"intervalAtMillis\":" + periodMinutes + ",")
                + "\"triggerOffset\":" + delaySeconds + ",\"id\":\"" + id + "\"}";
    }

    @Test
    public void alarmPostsNotificationThatReopensTheActivity() {
        // the second alarm of an id takes the place of the first, texts included
        WowAlarmManager.alarmNotify(app, notify("7", 30, 0).replace("Energy full", "Old text"));
        WowAlarmManager.alarmNotify(app, notify("7", 30, 0));
        // Only one alarm remains for id 7; firing it and idling the main looper posts the
        // notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        // The notification id is 100 plus the JSON id, so 7 gives 107.
        Notification shown = shadowOf(notifications).getNotification(107);
        assertNotNull(shown);
        assertEquals("Soul Land", shadowOf(shown).getContentTitle());
        assertEquals("Energy full", shadowOf(shown).getContentText());
        assertEquals(Wow.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void onceOrRepeatFollowsTheTag() {
        long before = System.currentTimeMillis();
        WowAlarmManager.alarmNotify(app, notify("1", 30, 0));
        ScheduledAlarm once = alarms.getNextScheduledAlarm();
        assertEquals(0, once.getIntervalMs());
        // The clock is read before and after the call, so a trigger 30 s after the call lies
        // between the two readings plus 30000 ms.
        assertTrue(once.getTriggerAtMs() >= before + 30000 && once.getTriggerAtMs() <= System.currentTimeMillis() + 30000);

        WowAlarmManager.alarmNotify(app, notify("2", 0, 5));
        ScheduledAlarm repeat = alarms.getNextScheduledAlarm();
        // Five minutes becomes 5 × 60 × 1000 = 300000 ms between repeats.
        assertEquals(5 * 60 * 1000, repeat.getIntervalMs());
    }

    @Test
    public void badJsonSchedulesNothing() {
        // The truncated JSON fails to parse and leaves no alarm.
        WowAlarmManager.alarmNotify(app, "{\"title\":");
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void cancelByIdRemovesTheAlarmAndTheShownNotification() {
        WowAlarmManager.alarmNotify(app, notify("3", 0, 5));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(103));

        // Id 3 removes both the alarm and the notification 103 that was shown.
        WowAlarmManager.cancelNotify(app, 3);
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(shadowOf(notifications).getNotification(103));
    }

    @Test
    public void cancelByJsonRemovesEachListedAlarm() {
        WowAlarmManager.alarmNotify(app, notify("4", 0, 5));
        WowAlarmManager.alarmNotify(app, notify("5", 0, 5));
        WowAlarmManager.alarmNotify(app, notify("6", 0, 5));
        // Only the ids in the piids array are cancelled; 6 is not listed and stays.
        WowAlarmManager.cancelNotify(app, "{\"piids\":[4,5]}");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm's PendingIntent carries the JSON id as its request code.
        assertEquals(6, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
    }
}
