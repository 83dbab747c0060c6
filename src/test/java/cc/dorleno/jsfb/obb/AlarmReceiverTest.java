/*
 * Checks that an OBB download waiting for a network is restarted by its alarm. With no active
 * network, the service is started once by hand; this puts the waiting-network text in the
 * activity's status view and schedules an alarm. Firing that alarm and draining the main looper
 * must start ObbDownloadService again.
 */
package cc.dorleno.jsfb.obb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import cc.dorleno.jsfb.ObbDownloaderActivity;

import com.tellevel.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmRestartsTheServiceAfterTheNetworkWasGone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ObbDownloaderActivity activity = Robolectric.buildActivity(ObbDownloaderActivity.class).setup().get();
        // Discards the service start made while the activity was set up, so the final read sees
        // only the start the alarm caused.
        shadowOf(app).getNextStartedService();
        Robolectric.buildService(ObbDownloadService.class).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.obb_waiting_network),
                ((TextView) activity.findViewById(R.id.obb_status)).getText().toString());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ObbDownloadService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
