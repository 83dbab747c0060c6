/*
 * Builds and posts one notification. On Android 8 and later it goes through a low-importance
 * channel, and before that through the compat builder. A tap intent that reopens the class named
 * by packageName is then attached, and the notification is posted under nId + 100. The class is
 * loaded inside the try, so if it cannot be found the notification is never posted.
 */
package cc.dorleno.jsfb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class WowNotification {
    public static void doNotify(Context context, String packageName, String ticker, String title, String text, int nId) {
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notify = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every call.
            NotificationChannel channel = new NotificationChannel("Qideadldl", "Soul Land", NotificationManager.IMPORTANCE_LOW);
            notifyManager.createNotificationChannel(channel);
            notify = new Notification.Builder(context, channel.getId()).setTicker(ticker).
                    setContentTitle(title).setContentText(text).
                    setAutoCancel(true).
                    setSmallIcon(context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName())).
                    build();
        } else {
            builder.setTicker(ticker);
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setAutoCancel(true);
            builder.setSmallIcon(context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName()));
            notify = builder.build();
        }

        try {
            Log.v("MyService", packageName);
            // packageName holds a class name, the activity named by Wow.addNotify.
            Class<?> pClass = Class.forName(packageName);
            Log.v("MyService", pClass.toString());
            Intent intent = new Intent(context, pClass);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TOP with SINGLE_TOP brings a running instance of that activity forward through
            // onNewIntent instead of starting another.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 and later, every notification uses request code 0 with the same
                // intent, so they all share one PendingIntent.
                contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                // One-shot, so each notification gets its own request code.
                contentIntent = PendingIntent.getActivity(context, nId, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            // the notification is already built, so the intent goes on it directly
            notify.contentIntent = contentIntent;

            notify.defaults = Notification.DEFAULT_SOUND;
            // The +100 offset matches the id that cancelNotify(Context, int) cancels.
            notifyManager.notify(nId + 100, notify);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
