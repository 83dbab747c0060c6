package cc.dorleno.jsfb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: runs the program under Robolectric, its host, as a device would. It starts
 * the server stand-ins, lets Robolectric create the application from the manifest, launches the
 * launcher intent, follows each activity that is started, runs the main looper, prints what the
 * screen shows (the engine's lines go to stderr from the native stand-in) and writes the last screen
 * to target/start-screen.png. Run with `mvn -B test -Pstart` (see the README); -Dstart.obb=false
 * leaves the expansion file out, -Dstart.seconds=N runs longer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The activity in front and its controller; both stay null while nothing of the app has
     * started.
     */
    private Activity top;
    private ActivityController<? extends Activity> topController;
    /**
     * Empty at first, so the first screen with any text is printed.
     */
    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        // A port already held is only reported; the run goes on against whatever holds it.
        try {
            // on the addresses the app's settings name (assets ywunioninfo and gm_config.xml)
            new union.UnionServer("http://127.0.0.1:18080");
            com.global.sdk.server.GmServer.start();
        } catch (java.io.IOException e) {
            System.out.println("start: a server stand-in did not start, another run holds its port: " + e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // what the platform does at start for the manifest's provider (Robolectric installs none)
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        // Only the exact value "false" leaves the file out; no property keeps it.
        if (!"false".equals(System.getProperty("start.obb"))) {
            // For package p with versionCode 12: Android/obb/p/main.12.p.obb. The file is empty;
            // createNewFile leaves an existing one as it is.
            File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName()
                    + "/main." + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + "." + app.getPackageName() + ".obb");
            obb.getParentFile().mkdirs();
            obb.createNewFile();
            System.out.println("start: expansion file in place: " + obb);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        // 12 seconds unless set; -Dstart.seconds=30 gives 30000 ms.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 12);
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock 100 ms; the sleep lets real time pass too, for work
            // on other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next;
            // Drains every activity started during the step, in order, before the screen is
            // printed.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            show();
        }
        // Stays null when the launcher intent did not resolve to this app.
        if (top != null) {
            View view = top.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, as a view has before layout, hence at
            // least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screen written to " + png.getAbsolutePath());
        }
    }

    /** Starts the activity the intent names, as the system would, and moves the last one back. */
    private void open(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Intents that no activity resolves, or that go to another package, are only printed,
        // never started.
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("start: intent for outside the app: " + intent);
            return;
        }
        System.out.println("start: starting " + info.activityInfo.name);
        ActivityController<? extends Activity> previous = topController;
        // The order the platform uses: pause the old one, create and resume the new one, then stop
        // the old one.
        if (previous != null) {
            previous.pause();
        }
        topController = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
        top = topController.get();
        if (previous != null) {
            previous.stop();
            // An old activity not finishing stays stopped in the controller's hands and is never
            // destroyed or resumed again.
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
    }

    /** Prints the texts the screen shows, its dialog and the last toast, when they change. */
    private void show() {
        StringBuilder screen = new StringBuilder();
        if (top != null) {
            screen.append(top.getClass().getSimpleName()).append(top.isFinishing() ? " (finishing)" : "").append(":");
            texts(top.getWindow().getDecorView(), screen);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog, and only while it shows; earlier dialogs still open are not
        // printed.
        if (dialog != null && dialog.isShowing()) {
            screen.append("\n  dialog:");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        // The last toast shown stays in the line until another toast replaces it.
        if (ShadowToast.getTextOfLatestToast() != null) {
            screen.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        // Printed only on change, so a still screen prints once.
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.println("screen: " + lastScreen);
        }
    }

    private void texts(View view, StringBuilder out) {
        // Hidden or gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView falls through to the next branch and prints as <TextView> once it has
        // a width.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        } else if (!(view instanceof ViewGroup) && view.getWidth() > 0) {
            out.append(" <").append(view.getClass().getSimpleName()).append(">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
