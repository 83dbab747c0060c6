/*
 * Stand-in for the APK Expansion downloader library (not served): the download service. Before a
 * download it needs a network and a licence; with no network it waits for the alarm that
 * getAlarmReceiverClassName() receives. The licence check stands in for the licence server and
 * always refuses, so nothing is ever downloaded. Each state goes to the screen connected for this
 * service, and the last one to a screen that connects later.
 */
package com.google.android.vending.expansion.downloader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class DownloaderService extends Service {
    private static final long RETRY_DELAY_MILLIS = 60 * 1000;

    private static final Map<String, IDownloaderClient> sClients = new HashMap<>();
    private static final Map<String, Integer> sStates = new HashMap<>();

    public abstract String getAlarmReceiverClassName();

    static void connect(String service, IDownloaderClient client) {
        sClients.put(service, client);
        Integer state = sStates.get(service);
        if (state != null) {
            client.onDownloadStateChanged(state);
        }
    }

    static void disconnect(String service, IDownloaderClient client) {
        sClients.remove(service, client);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            Intent alarm = new Intent().setClassName(getPackageName(), getAlarmReceiverClassName());
            PendingIntent retry = PendingIntent.getBroadcast(this, 0, alarm,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + RETRY_DELAY_MILLIS, retry);
            setState(IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE);
        } else {
            // the licence server's answer: not licensed
            setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void setState(int state) {
        String service = getClass().getName();
        sStates.put(service, state);
        IDownloaderClient client = sClients.get(service);
        if (client != null) {
            client.onDownloadStateChanged(state);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder here; the library hands clients a messenger binder.
        return null;
    }
}
