/*
 * Sets up Sentry crash reporting for a Cocos2d-x activity and attaches recent game log output to
 * crash events and script error reports. init registers native crash callbacks, then configures
 * Sentry with a DSN read from a cache file in the writable path and a before-send hook. A logcat
 * process writes into a log file in the same path: resetLogFile empties the file and restarts
 * capture, and getAppLogs reads back only the lines carrying the "cocos2d-x debug info" marker,
 * keeping at most the last 8200 characters. The static sLogcat process is the shared state, and
 * each reset replaces it. init resets the log only when the previous run did not crash, so that
 * run's log is still there when its crash event goes through the before-send hook, which then
 * resets it.
 */
package cc.dorleno.jsfb;

import android.util.Log;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class QSentryHelper {
    

    static final String DEFAULT_DSN = "http://PUBLIC_KEY@sentry.example:9000/18";
    static final double DEFAULT_SAMPLE_RATE = 1.0;
    /**
     * 2*60*1000 = 120000 ms, so a session ends after two minutes in the background.
     */
    static final int DEFAULT__TRACKING_INTERVAL = 2*60*1000;
    static final String LOG_FILE_RESET = "reset log file";
    static final String LOG_FILE_PERSENT = "persentLog.txt";
    static final String DSN_CACHE_FILE = "sentry_dsn_cache.txt";
    static final String NO_FILE_REPORT_STRING = "Can't Read Log File, File Not Exist";
    static final String WARNING_SEND_EVENT = "Sentry Sending a crash event : ";
    static final String WARNING_SEND_SCRIPT_ERROR = "Sentry Sending a script exception !";
    static final String SENTRY_TAG = "Sentry";
    /** The logcat process writing the log file, replaced at each reset. */
    private static Process sLogcat;
    
    /**
     * Native callbacks are registered before Sentry is initialised, and the log reset runs last
     * because it depends on Sentry's crashed-last-run state.
     */
    public static void init(final Cocos2dxActivity activity){
        NativeCrashTools.nativeInitCrashCallbacks();
        SentryAndroid.init(activity, options -> {
            String dsn = DEFAULT_DSN;
            // Crashed events have their message replaced with the filtered app log, and the log
            // file is restarted after that. Other events that carry a message get that message's
            // formatted text as their fingerprint, so Sentry groups them by exact text.
            options.setBeforeSend((event, hint) -> {
                if (event.isCrashed()) {
                    printLog(WARNING_SEND_EVENT + event.getEventId().toString());
                    Message message = new Message();
                    message.setMessage(getAppLogs());
                    event.setMessage(message);
                    resetLogFile();
                    return event;
                } else {
                    if(event.getMessage() != null){
                        event.setFingerprints(Arrays.asList(event.getMessage().getFormatted()));
                    }
                    return event;
                }
            });
            
            // ReadStringFromFile falls back to DEFAULT_DSN when the cache file is missing. The
            // finally block applies whatever dsn holds even if reading throws, which in that case
            // is still the default.
            String dsnPath =  Cocos2dxHelper.getCocos2dxWritablePath() + File.separatorChar + DSN_CACHE_FILE;
            try{
                dsn = ReadStringFromFile(dsnPath,DEFAULT_DSN);
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                printLog(dsn);
                options.setDsn(dsn);
                options.setTracesSampleRate(DEFAULT_SAMPLE_RATE);
                options.setSessionTrackingIntervalMillis(DEFAULT__TRACKING_INTERVAL);
                options.setEnableAutoSessionTracking(true);
            }
        });
        // After a crash the log is kept, because the crash event that holds it is sent during this
        // run and the hook resets the log then.
        if(!Sentry.isCrashedLastRun()){
            resetLogFile();
        }
        
    }

    /**
     * Each top-level key of the JSON object becomes a Sentry tag with its value as a string. If
     * the JSON does not parse, nothing is set. A failure partway through keeps the tags that were
     * already set.
     */
    public static void setScope(String scopeString){
        Sentry.configureScope(scope -> {
            try {
                JSONObject jsonObject = new JSONObject(scopeString);
                Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext()){
                    String key = keys.next();
                    scope.setTag(key,jsonObject.getString(key));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    public static void sentryReportLuaError(String formatError){
        printLog(WARNING_SEND_SCRIPT_ERROR);
        String appLogs = getAppLogs();
        // The result is the error text followed by the logs minus their first formatError.length()
        // characters. For example, a 10-character error and 30 characters of logs give 10 + 20 =
        // 30 characters. If the logs are shorter than the error, only the error is sent.
        String errorString = formatError + (appLogs.substring(Math.min(formatError.length(), appLogs.length())));
        Sentry.captureMessage(errorString);
    }


    private static void printLog(String message){
        Log.d(SENTRY_TAG,message);
    }

    /**
     * Returns the default only when the file does not exist. Otherwise the whole file is read into
     * a buffer sized by its length and decoded with the platform charset.
     */
    private static String ReadStringFromFile(String path,String defalutStr){
        printLog("ReadStringFromFile");
        String targetString = defalutStr;
        File file = new File(path);
        if (file.exists()) {
            byte[] fileBytes = new byte[Long.valueOf(file.length()).intValue()];
            FileInputStream fis;
            try {
                fis = new FileInputStream(file);
                fis.read(fileBytes);
                fis.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            targetString = new String(fileBytes);
        }
        return targetString;
    }

    /**
     * Empties the log file and clears the logcat buffer, then starts a logcat process that writes
     * to that file with 1000 KB rotation, in place of the one an earlier reset started.
     */
    private static void resetLogFile(){
        Log.d(SENTRY_TAG,LOG_FILE_RESET);
        try {
            String logPath = Cocos2dxHelper.getCocos2dxWritablePath() + File.separatorChar + LOG_FILE_PERSENT;
            File file = new File(logPath);
            if(file.exists()){
                FileWriter recreate = new FileWriter(file);
                recreate.write("");
                recreate.flush();
                recreate.close();
            }
            // The earlier logcat writer is stopped first so that only one process writes to the
            // file.
            if (sLogcat != null) {
                sLogcat.destroy();
            }
            // Clearing the logcat buffer and waiting for that to finish means the new writer
            // starts from entries logged after this reset.
            Runtime.getRuntime().exec("logcat -c ").waitFor();
            sLogcat = Runtime.getRuntime().exec("logcat -r 1000 -f "+logPath);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns NO_FILE_REPORT_STRING when the log file is absent and an empty string when reading
     * it fails.
     */
    private static String getAppLogs() {
        String logCatResults;
        String logPath = Cocos2dxHelper.getCocos2dxWritablePath() + File.separatorChar + LOG_FILE_PERSENT;
        File file = new File(logPath);
        if (file.exists()) {
            logCatResults = "";
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                StringBuilder strLog = new StringBuilder();
                int MaxReportSize = 8200;
                String line;
                String SEPARATOR = System.getProperty("line.separator");
                try {
                    while ((line = br.readLine()) != null) {
                        if (line.contains("cocos2d-x debug info")){
                            // skip the logcat line prefix
                            String tmp = line.substring(Math.min(55, line.length()));
                            strLog.append(tmp);
                            strLog.append(SEPARATOR);
                        }
                    }
                    int startPos = 0;
                    int strLogLength = strLog.length();
                    // Keeps only the tail. For example, 10000 collected characters give startPos
                    // 1800, leaving the last 8200.
                    if (strLogLength > MaxReportSize)
                        startPos = strLogLength - MaxReportSize;
                    logCatResults = strLog.toString().substring(startPos);
                } finally {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }else{
            logCatResults = NO_FILE_REPORT_STRING;
        }
        return logCatResults;
    }
}
