/*
 * Listens for DownloadManager completion broadcasts and logs the local file name and URI of the
 * download whose id YWUpdater holds. YWUpdater registers it with a filter for that action only.
 */
package com.ixlefen.commonsdk.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.yw.game.sdk.utils.L;

public class DownloadBroadcastReceiver extends BroadcastReceiver{

	private static final String TAG = DownloadBroadcastReceiver.class
			.getSimpleName();
	//广播接收的上下文
	private Context mContext;
	private DownloadManager downloadManager;

	public DownloadBroadcastReceiver(Context mContext) {
		super();
		this.mContext = mContext;
		downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		L.d(TAG, "onReceive()" +  intent.getAction());

		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			//如果接收到的广播是下载完毕的广播，就打印文件路径
			DownloadManager.Query query=new DownloadManager.Query();
			// The id comes from YWUpdater, not from the broadcast, so whichever download finishes,
			// the row looked up is the last one DownLoadService queued.
			query.setFilterById(YWUpdater.getReference());
			L.d(TAG, "reference:" + YWUpdater.getReference());

			Cursor c = downloadManager.query(query);
			// With no row for that id, nothing is logged.
			if(c.moveToFirst()){
				int fileNameColumnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
				int uriColumnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
				L.d(TAG, "test: " + c.getString(fileNameColumnIndex) + " : " + c.getString(uriColumnIndex));
			}
			c.close();
		}
		
		
	}

}
