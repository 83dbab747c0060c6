/*
 * Robolectric tests of the expansion-file download screen. With no expansion file, the activity
 * starts ObbDownloadService; once that service has run a start command, the screen shows the
 * unlicensed status and a quit button that exits the process. With the main expansion file already
 * on external storage, the activity finishes at once and starts no service. System.exit is trapped
 * by a security manager that is installed only around the quit click.
 */
package cc.dorleno.jsfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cc.dorleno.jsfb.obb.ObbDownloadService;

import com.tellevel.gp.R;

import java.io.File;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloaderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refusedLicenceShowsTheWayOut() {
        ObbDownloaderActivity activity = Robolectric.buildActivity(ObbDownloaderActivity.class).setup().get();
        assertEquals(ObbDownloadService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Robolectric only records the start request, so the service is created and given a start
        // command by hand before the status is read.
        Robolectric.buildService(ObbDownloadService.class).create().startCommand(0, 1);

        TextView status = activity.findViewById(R.id.obb_status);
        View quit = activity.findViewById(R.id.obb_quit);
        assertEquals(app.getString(R.string.obb_unlicensed), status.getText().toString());
        assertEquals(View.VISIBLE, quit.getVisibility());

        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test can
        // check for exit code 0 without ending the JVM; every other permission check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            quit.performClick();
            fail("the process should quit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Puts back whatever security manager was there before, even when the click did not
            // exit.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presentExpansionFileNeedsNoDownload() throws Exception {
        // Main expansion file for version 58 of the package, under Android/obb on Robolectric's
        // external storage.
        File main = new File(Environment.getExternalStorageDirectory() + "/Android/obb/com.tellevel.gp/main.58.com.tellevel.gp.obb");
        main.getParentFile().mkdirs();
        main.createNewFile();
        try {
            ObbDownloaderActivity activity = Robolectric.buildActivity(ObbDownloaderActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            // Deleted in finally so the file is gone even when an assertion fails.
            main.delete();
        }
    }
}
