package cc.dorleno.jsfb.obb;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Downloads the expansion file; a retry after a lost network comes back through AlarmReceiver.
 */
public class ObbDownloadService extends DownloaderService {

	@Override
	public String getAlarmReceiverClassName() {
		// The downloader library points its retry alarm at this receiver class.
		return AlarmReceiver.class.getName();
	}
}
