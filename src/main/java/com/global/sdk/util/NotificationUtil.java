/*
 * Runs a repeating poll on the main thread's handler. startPollMessage schedules the first run
 * after POLL_MINUTES, and each run schedules the next before doing anything else. A run asks the
 * server for new replies using the logged in user's uid and AppsFlyer id. When the reply's count
 * is above zero, it posts one notification that opens the customer service screen.
 */
package com.global.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.AiHelpManager;
import com.global.sdk.manager.GmHttpManager;

import org.json.JSONObject;

/** Polls for new customer-service replies every POLL_MINUTES and posts a notification when there are some. */
public class NotificationUtil {
    public static final int POLL_MINUTES = 5;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first, so the loop keeps going through logged out periods, a missing
            // activity or a failed request.
            handler.postDelayed(this, POLL_MINUTES * 60000L);
            if (!Config.getInstance().isLogin() || GMSDK.getActivity() == null) return;
            GmHttpManager.pollNewMessage(Config.getInstance().getmUser().getUid(),
                    AppsFlyerLib.getInstance().getAppsFlyerUID(GMSDK.getActivity()), new HttpRequestCallback() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                // optInt gives 0 for a missing count, so no notification is
                                // posted; a body that is not JSON is only printed.
                                int count = new JSONObject(data).optInt("count");
                                if (count > 0) notifyReplies(count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    };

    public static void startPollMessage() {
        // Removing a pending run first keeps repeated calls from starting a second loop; with
        // POLL_MINUTES at 5 the first poll comes after 300000 ms.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_MINUTES * 60000L);
    }

    private static void notifyReplies(int count) {
        Context context = GMSDK.getActivity();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("gm_service", context.getString(R.string.gm_service_channel), NotificationManager.IMPORTANCE_DEFAULT));
        // The fixed notification id makes each new notice replace the previous one rather than
        // pile up.
        nm.notify(R.string.gm_service_new_reply, new Notification.Builder(context, "gm_service")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.gm_service_channel))
                .setContentText(context.getString(R.string.gm_service_new_reply, count))
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, AiHelpManager.CustomerActivity.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true).build());
    }
}
