/*
 * Schedules and cancels the alarms behind local notifications. alarmNotify parses the JSON built
 * by Wow.addNotify and copies its fields into the extras of an intent for WowBroadcastReceiver. It
 * wraps that intent in a broadcast PendingIntent whose request code is the numeric id, then sets a
 * one-shot or repeating RTC_WAKEUP alarm. PendingIntents match on component and request code, not
 * extras, so a new alarm with the same id replaces the old one. Both cancelNotify overloads find
 * an alarm by rebuilding an intent with its id. appendLog records alarm events in wow_log.txt on
 * external storage.
 */
package cc.dorleno.jsfb;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WowAlarmManager {
    /**
     * triggerOffset is read in seconds and intervalAtMillis in minutes, despite its name. For
     * triggerOffset 3600 and intervalAtMillis 1440, the first alarm fires 3,600,000 ms from now
     * and repeats every 86,400,000 ms, one day.
     */
    public static void alarmNotify(Context context, String jsonString) {

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long lCurrentTime = System.currentTimeMillis();
        try {
            // Malformed JSON ends in the empty catch below, so nothing is scheduled or logged.
            JSONObject jNotify = new JSONObject(jsonString);

            String szPackageName = jNotify.optString("packageName", Wow.class.getName());
            String szTicker = jNotify.optString("ticker", "null");
            String szTitle = jNotify.optString("title", "null");
            String szText = jNotify.optString("text", "null");
            // Any tag other than once, including a missing one, takes the repeating path.
            String szTag = jNotify.optString("tag", "noonce");
            long lTriggerAtTime = jNotify.optLong("triggerOffset", 0);
            long lIntervalAtMillis = jNotify.optLong("intervalAtMillis", 0);
            lTriggerAtTime *= 1000;
            lIntervalAtMillis *= 60 * 1000;

            String szPiId = jNotify.optString("id", "0");
            // A missing or non-numeric id becomes 0.
            int nPiId = 0;
            try {
                nPiId = Integer.parseInt(szPiId);
            } catch (NumberFormatException e) {

            }

            // An offset of zero or less leaves the trigger at the current time, so the alarm fires
            // at once.
            if (lTriggerAtTime > 0)
                lCurrentTime += lTriggerAtTime;

            Intent pIntent = new Intent(context, WowBroadcastReceiver.class);
            Bundle data = new Bundle();
            data.putInt("flag", nPiId);
            data.putString("packageName", szPackageName);
            data.putString("ticker", szTicker);
            data.putString("title", szTitle);
            data.putString("text", szText);
            data.putInt("id", nPiId);
            pIntent.putExtras(data);

            // FLAG_UPDATE_CURRENT makes a later call with the same id overwrite the extras of the
            // existing PendingIntent.
            int nFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {  // Android12及以上才有
                nFlags |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent sender = PendingIntent.getBroadcast(context, nPiId, pIntent, nFlags);

            if (szTag.equals("once")) {
                appendLog(String.format("Alarm %s is created. Trigger at %s. Once.", szPiId, convertMilliToString(lCurrentTime)));
                manager.set(AlarmManager.RTC_WAKEUP, lCurrentTime, sender);
            } else {
                appendLog(String.format("Alarm %s is created. Trigger at %s. Repeat %d.", szPiId, convertMilliToString(lCurrentTime), lIntervalAtMillis));
                manager.setRepeating(AlarmManager.RTC_WAKEUP, lCurrentTime, lIntervalAtMillis, sender);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Removes the shown notification and the pending alarm for one id; failures are only printed.
     */
    public static void cancelNotify(Context ctx, int id) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // doNotify posts under id + 100.
            notificationManager.cancel(id + 100);

            AlarmManager manager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(ctx, WowBroadcastReceiver.class);
            // FLAG_CANCEL_CURRENT always yields an intent, so the null check never returns here. On
            // Android 12 and later the flags must name the mutability that alarmNotify gave it.
            PendingIntent pi = PendingIntent.getBroadcast(ctx, id, i, PendingIntent.FLAG_CANCEL_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            if (pi == null) {
                return;
            }
            manager.cancel(pi);
            appendLog(String.format("Alarm %s is deleted.", id));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels each id in "piids"; a missing array throws NullPointerException, which the JSON
     * handler does not catch.
     */
    public static void cancelNotify(Context context, String jsonData) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            JSONObject jData = new JSONObject(jsonData);
            JSONArray jIds = jData.optJSONArray("piids");
            int nCount = jIds.length();
            if (nCount <= 0) {
                return;
            }

            for (int i = 0; i < nCount; i++) {
                // A non-numeric element throws JSONException and stops the ids after it from being
                // cancelled.
                int nPiId = jIds.getInt(i);
                PendingIntent pi = null;
                // On Android 12 and later, FLAG_MUTABLE alone creates a PendingIntent when none
                // exists, so pi is never null there. On earlier versions, FLAG_NO_CREATE returns
                // null for ids never scheduled, and those ids are skipped. Unlike the int
                // overload, this one leaves shown notifications in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pi = PendingIntent.getBroadcast(context, nPiId, new Intent(context, WowBroadcastReceiver.class), PendingIntent.FLAG_MUTABLE);
                } else {
                    pi = PendingIntent.getBroadcast(context, nPiId, new Intent(context, WowBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE);
                }
                if (pi != null) {
                    alarmManager.cancel(pi);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one line stamped with local time, creating the file first if needed. I/O failures
     * are only printed, and the event is not recorded.
     */
    public static void appendLog(String text) {
        File logFile = new File(Environment.getExternalStorageDirectory(), "wow_log.txt");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            String szNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(szNow + " " + text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats in the default time zone with the same pattern as appendLog's stamps.
     */
    public static String convertMilliToString(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        return formatter.format(date);
    }

}
