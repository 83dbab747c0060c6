/*
 * Hosts the Cocos2d-x game activity and gives the game static entry points, reached through the
 * s_instance singleton, for an in-game web page, the clipboard, device facts and local
 * notifications. openIngameURL lazily builds one web view on the UI thread inside m_webLayout,
 * over the GL surface, and closeIngameURL destroys it. s_webViewFinishLoad lets the game poll for
 * page load. Each lifecycle callback from onStart to onDestroy forwards to the delivery object
 * owned by WowApplication, and onStop and onResume pair native background and foreground notices.
 * Sentry starts first in onCreate, and crash events carry a filtered tail of a logcat file that
 * resetLogFile restarts.
 */
package cc.dorleno.jsfb;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cc.dorleno.jsfb.delivery.QDelivery;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.cocos2dx.utils.PSNetwork;
import org.json.JSONException;
import org.json.JSONObject;

public class Wow extends Cocos2dxActivity {
    private static final String TAG = "DldlWowActivity";
    /**
     * Set in onCreate. The web-view helpers and copyIngameURL dereference it, so they must not be
     * called before the activity has been created.
     */
    private static Wow s_instance;

    private WowTools m_tools = null;
    /**
     * Null while no page is open. openIngameURL creates it and closeIngameURL destroys and clears
     * it, both inside runnables posted to the UI thread.
     */
    public WowWebView m_webView = null;
    public FrameLayout m_webLayout = null;
    private HashMap<String, Object> ywEventParams = new HashMap<>();
    public int ywChannelId = 0;
    public int ywSubChannelId = 0;

    static {
        // Loads the native game library when the class initializes, before any native method
        // declared here can be invoked.
        System.loadLibrary("game");
    }

    public static Wow instance() {
        return s_instance;
    }

    /**
     * Keeps the screen on while the activity is resumed: acquired in onResume, released in
     * onPause.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * True once onStop has sent the native background notice. onResume clears it and sends the
     * foreground notice, so the two notices always alternate.
     */
    private boolean mIsInBackground;


    /**
     * Volatile because the UI thread writes it while isWebViewDidFinishLoad may be called from
     * another thread.
     */
    private static volatile boolean s_webViewFinishLoad = false;

    /**
     * Posts all its work to the UI thread, so it returns before loading starts. The rectangle is
     * applied only when the web view is first created. A second call while one is open reuses the
     * view at its old rectangle, which setWebViewFrameRect can change.
     */
    public static void openIngameURL(final String _url, final int _leftMargin, final int _topMargin, final int _width, final int _height) {
        s_instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Cleared before loading so a poll reports false until this page's onPageFinished,
                // not the previous page's.
                s_webViewFinishLoad = false;
                if (s_instance.m_webView == null) {
                    s_instance.m_webView = new WowWebView(s_instance);
                    s_instance.m_webLayout.addView(s_instance.m_webView);
                    s_instance.m_webView.setWebViewRect(_leftMargin, _topMargin, _width, _height);
                    s_instance.m_webView.setFocusable(true);
                    s_instance.m_webView.setFocusableInTouchMode(true);
                    s_instance.m_webView.setBackgroundColor(Color.TRANSPARENT);
                    s_instance.m_webView.getSettings().setSupportZoom(false);
                    s_instance.m_webView.getSettings().setJavaScriptEnabled(true);
                    s_instance.m_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    QJavascriptInterface qJsInterface = new QJavascriptInterface(s_instance);
                    // Page scripts reach Java through a QJavascriptInterface bound to the global
                    // name JSToJava.
                    s_instance.m_webView.addJavascriptInterface(qJsInterface, "JSToJava");
                    s_instance.m_webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            s_webViewFinishLoad = true;
                        }
                    });

                    s_instance.m_webView.setWebChromeClient(s_instance);
                }

                // open url
                s_instance.m_webView.setVisibility(View.GONE);

                s_instance.m_webView.loadUrl(_url);

            }
        });
    }

    //setWebViewVisible
    public static void setWebViewVisible(final boolean isTrue) {

        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (s_instance.m_webView != null) {
                    if (isTrue) {
                        s_instance.m_webView.setVisibility(View.VISIBLE);
                    } else if (!isTrue) {
                        s_instance.m_webView.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    /**
     * openIngameURL clears the flag in a posted runnable. A call made right after openIngameURL
     * can therefore still see true from the previous page until that runnable runs.
     */
    public static boolean isWebViewDidFinishLoad() {
        return s_webViewFinishLoad;
    }

    public static void setWebViewFrameRect(final int _leftMargin, final int _topMargin, final int _width, final int _height) {
        s_instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (s_instance.m_webView != null) {
                    s_instance.m_webView.setWebViewRect(_leftMargin, _topMargin, _width, _height);
                }
            }
        });
    }

    public static void closeIngameURL() {
        // Detaches the view from m_webLayout before destroying it, then nulls the field so the
        // next openIngameURL builds a fresh one.
        s_instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                s_webViewFinishLoad = false;
                if (s_instance.m_webView != null) {
                    s_instance.m_webLayout.removeView(s_instance.m_webView);
                    s_instance.m_webLayout.destroyDrawingCache();
                    s_instance.m_webView.destroy();
                    s_instance.m_webView = null;
                }
                // Focus returns to the GL surface whether or not a web view was open, so input
                // goes back to the game.
                s_instance.getSurfaceView().requestFocus();
            }
        });
    }

    private static ClipboardManager myClipboard;

    /**
     * Copies only while a web view is open; otherwise the text is dropped without notice.
     */
    public static void copyIngameURL(final String text) {
        s_instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (s_instance.m_webView != null) {
                    ClipData myClip = ClipData.newPlainText("text", text);
                    myClipboard.setPrimaryClip(myClip);
                    Log.i("wow.java copyIngameURL", text);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, unlike copyIngameURL. An empty string returns at once. A null
     * string throws inside the try and, like any clipboard failure, is only logged.
     */
    public static void copyStringToclipboard(final String text) {
        try {
            if (text.equals("")) {
                return;
            }
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
            Log.i("wow.java copyStringToclipboard", text);
        } catch (Exception e) {
            Log.d(TAG, "ServerAuthenticationRunnable :" + e.toString());
        }
    }

    /**
     * Cache for getDeviceMemorySizeInMB: -2 means not read yet, -1 means reading /proc/meminfo
     * failed with an IOException.
     */
    private static int s_deviceMemorySizeInMB = -2;

    public static void onPageEnd(String str) {
    }

    public static void onPageStart(String str) {
    }

    /** The logcat process writing the log file, replaced at each reset. */
    private static Process s_logcat;

    /**
     * Restarts capture for the crash report. It truncates persentLog.txt if it exists, stops the
     * previous logcat process, clears the logcat buffer and starts a new logcat writing to that
     * file. Any failure is only printed, leaving the log in whatever state it reached.
     */
    private void resetLogFile() {
        Log.d("Sentry", "resetLogFile");
        try {
            String path = Cocos2dxHelper.getCocos2dxWritablePath() + File.separatorChar + "persentLog.txt";
            File fLog = new File(path);
            if (fLog.exists()) {
                FileWriter fw = new FileWriter(fLog);
                fw.write("");
                fw.flush();
                fw.close();
            }
            if (s_logcat != null) {
                s_logcat.destroy();
            }
            // waitFor makes the clear finish before the new capture starts, so lines from before
            // the reset are not written into the fresh file.
            java.lang.Runtime.getRuntime().exec("logcat -c ").waitFor();
            // -f writes to the file and -r 1000 rotates it after about 1000 kilobytes.
            s_logcat = java.lang.Runtime.getRuntime().exec("logcat -r 1000 -f " + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the text sent with crash reports. Only lines containing the cocos2d-x debug marker
     * are kept, each without its first 55 characters, and only the last 8200 characters survive. A
     * missing file yields a fixed message, and a read error yields the empty string.
     */
    public static String getAppLogs() {
        String path = Cocos2dxHelper.getCocos2dxWritablePath() + File.separatorChar + "persentLog.txt";
        File fLog = new File(path);
        String s = "";
        if (fLog.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(fLog));
                StringBuilder sb = new StringBuilder();
                String line = null;
                String separator = System.getProperty("line.separator");
                try {
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("cocos2d-x debug info")) {
                            // A line shorter than the 55-character prefix adds nothing but the
                            // separator.
                            sb.append(line.substring(Math.min(55, line.length())));
                            // Each kept line ends with the platform line separator, so after
                            // trimming the tail can start in the middle of a line.
                            sb.append(separator);
                        }
                    }
                    s = sb.toString();
                    // keep only the tail of the log
                    int maxs = 8200;
                    // A 10,000-character result is kept from index 1,800 onward; 8,200 characters
                    // or fewer are kept whole.
                    s = s.substring(s.length() > maxs ? s.length() - maxs : 0);
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            s = "Can't Read Log File, File Not Exist";
        }

        return s;
    }


    /**
     * Sentry starts before anything else here, so failures in the rest of onCreate can be
     * reported. s_instance is set only after PSNetwork and PSNative are initialized. The delivery
     * comes from WowApplication, whose onCreate built it before any activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sentryInit();

        PSNetwork.init(s_instance.getContext());
        PSNative.init(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "dorleno.mszx");
        mIsInBackground = false;

        s_instance = this;

        m_webLayout = new FrameLayout(this);
        // addContentView places the layer on top of the content set up by super.onCreate, filling
        // it in both directions.
        s_instance.addContentView(m_webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        m_tools = new WowTools(this);

        QDelivery oDelivery = WowApplication.instance().delivery();
        oDelivery.init();

        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Requests 8-bit red, green and blue, no alpha, a 16-bit depth buffer and an 8-bit stencil
     * buffer for the GL surface.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser( 8, 8, 8, 0, 16, 8 );

        return glSurfaceView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "laytest *** 430000 onStart ");
        WowApplication.instance().delivery().onActivityStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWakeLock.acquire();
        Log.d(TAG, "laytest *** 430001 onResume ");
        WowApplication.instance().delivery().onActivityResume();
        // Only a resume that follows a background notice from onStop sends the foreground notice.
        if (mIsInBackground) {
            System.out.println("laytest *** 430001 onResume mIsInBackground = true");
            this.mIsInBackground = false;
            nativeApplicationEnterForeground();
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        WowApplication.instance().delivery().onActivityReStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // release is called only while the lock is held, so a pause without a matching acquire
        // does not release it again.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        Log.d(TAG, "laytest *** 430002 onOause ");
        WowApplication.instance().delivery().onActivityPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        WowApplication.instance().delivery().onActivityStop();

        // Reports background only when no foreground process of this package remains, and only
        // once until onResume clears the flag.
        if (!this.mIsInBackground && !isAppOnForeground()) {
            System.out.println("laytest *** 430003 onStop mIsInBackground = false");
            this.mIsInBackground = true;
            nativeApplicationEnterBackground();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WowApplication.instance().delivery().onActivitySaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WowApplication.instance().delivery().onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WowApplication.instance().delivery().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "laytest *** 430003 onNewIntent ");
        WowApplication.instance().delivery().onActivityNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "laytest *** 430004 onActivityResult ");
        WowApplication.instance().delivery().onActivityResult(requestCode, resultCode, data);
        if (s_instance.m_webView != null) {
            s_instance.m_webView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WowApplication.instance().delivery().onActivityDestroy();
    }


    /**
     * program is foreground or not
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list gives false, which onStop treats as background.
        if (appProcesses == null) {
            return false;
        }
        // Only a process named exactly after the package at IMPORTANCE_FOREGROUND counts. Lower
        // levels such as visible fall through to false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    public static native void nativeApplicationEnterBackground();

    public static native void nativeApplicationEnterForeground();

    public static String getDeviceUDID() {
        String uuid = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return uuid;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getApkVersion() throws PackageManager.NameNotFoundException {
        String apkPacakgeName = getContext().getPackageName();
        String version = getContext().getPackageManager().getPackageInfo(apkPacakgeName, 0).versionName;
        return version;
    }

    /**
     * Reads once and caches the result. The first line of /proc/meminfo, MemTotal in kB, is split
     * on whitespace and field 1 is divided by 1024. For "MemTotal:  3882412 kB" the fields are
     * MemTotal:, 3882412 and kB, giving 3791. Only an IOException caches -1. A parse error or an
     * empty file throws and leaves -2, so the next call reads again.
     */
    public static int getDeviceMemorySizeInMB() {
        if (s_deviceMemorySizeInMB == -2) {
            try {
                FileReader fr = new FileReader("/proc/meminfo");
                BufferedReader br = new BufferedReader(fr, 8192);
                String[] arrayOfString = br.readLine().split("\\s+");
                int nMB = Integer.valueOf(arrayOfString[1]) / 1024;
                br.close();
                fr.close();
                s_deviceMemorySizeInMB = nMB;
            } catch (IOException e) {
                s_deviceMemorySizeInMB = -1;
            }
        }

        return s_deviceMemorySizeInMB;
    }

    /**
     * Before a crash event is sent, its message is replaced with the log tail, and the log
     * restarts after each crash event. At startup the log restarts only if the last run did not
     * crash, so the previous run's log is kept for its crash event.
     */
    private void sentryInit() {

        SentryAndroid.init(this, options -> {
            options.setBeforeSend((event, hint) -> {
                if (event.isCrashed()) {
                    Log.d("Sentry", "Sentry Sending a crash event : " + event.getEventId().toString());
                    Message oMessage = new Message();
                    oMessage.setMessage(getAppLogs());
                    event.setMessage(oMessage);
                    resetLogFile();
                }
                return event;
            });
            options.setDsn("http://PUBLIC_KEY@sentry.example:9000/18");
            options.setDebug(true);
            // A session ends once the app stays in the background longer than 60,000 ms.
            options.setSessionTrackingIntervalMillis(60000);
            options.setEnableAutoSessionTracking(true);
        });
        if (!Sentry.isCrashedLastRun()) {
            resetLogFile();
        }
    }

    /**
     * Sends a Sentry message headed "Lua Error Report" with the current log tail minus its first
     * 20 characters. A tail of 20 characters or fewer sends the header alone.
     */
    public static void sentryReportLuaError(String strError) {
        Log.d("Sentry", "Sentry Report Lua Error");
        String logs = getAppLogs();
        Sentry.captureMessage(
                "Lua Error Report : \n" +
                        (logs.length() > 20 ? logs.substring(20) : "")
        );
    }

    public void YwInit() {
    }

    public void YwLogin() {
    }

    public void YwPay(String orderNum, String title, String payMoney, String notifyUrl) {
    }

    public void YwLoginOut() {
    }

    public void YWExitGame() {
    }

    /**
     * Packs the arguments into the JSON that WowAlarmManager.alarmNotify parses. nTriggerTime is a
     * delay in seconds, and nIntervalAtMillis is converted there as minutes. An interval of 0 or
     * less adds tag once for a single alarm; otherwise the alarm repeats. For example, (title,
     * text, 3600, "7", 0) schedules one alarm an hour ahead with id 7, shown as notification 107.
     */
    public static void addNotify(String strTitle, String strContent, int nTriggerTime, String nPiId, int nIntervalAtMillis) {
        JSONObject jNotify = new JSONObject();

        try {
            jNotify.put("ticker", strContent);
            jNotify.put("title", strTitle);
            jNotify.put("text", strContent);
            if (nIntervalAtMillis <= 0)
                jNotify.put("tag", "once");
            else
                jNotify.put("intervalAtMillis", nIntervalAtMillis);
            jNotify.put("triggerOffset", nTriggerTime);
            jNotify.put("id", nPiId);
            // The activity class name, which WowNotification loads to build the tap intent.
            jNotify.put("packageName", Wow.class.getName());

            WowAlarmManager.alarmNotify(getContext(), jNotify.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A non-numeric id falls back to 0, so it cancels alarm 0 and notification 100.
     */
    public static void removeNotify(String piId) {
        int nPiId = 0;
        try {
            nPiId = Integer.parseInt(piId);
        } catch (NumberFormatException e) {

        }
        WowAlarmManager.cancelNotify(getContext(), nPiId);
    }
}
