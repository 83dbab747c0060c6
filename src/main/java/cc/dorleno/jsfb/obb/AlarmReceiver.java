/*
 * When a broadcast arrives, asks DownloaderClientMarshaller to start ObbDownloadService if the
 * downloader library judges that a download is required. A NameNotFoundException is printed and
 * otherwise ignored.
 */
package cc.dorleno.jsfb.obb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.d("tag_obb", "AlarmReceiver startDownloadServiceIfRequired");
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ObbDownloadService.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
