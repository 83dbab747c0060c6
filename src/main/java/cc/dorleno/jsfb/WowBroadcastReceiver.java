/*
 * Handles each alarm broadcast from WowAlarmManager: logs it and posts a notification built from
 * the intent's extras.
 */
package cc.dorleno.jsfb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WowBroadcastReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String packageName = bundle.getString("packageName");
        String ticker = bundle.getString("ticker");
        String title = bundle.getString("title");
        String text = bundle.getString("text");
        // Reads id rather than flag, which carries the same value; a missing key gives 0.
        int id = bundle.getInt("id");

        WowAlarmManager.appendLog(String.format("Send notification %d. Title:%s", id, title));

        WowNotification.doNotify(context, packageName, ticker, title, text, id);
    }
}
