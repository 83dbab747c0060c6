/*
 * Watches the download provider and, on each change, reads the bytes so far, total size and status
 * of one download id. It posts them to the given Handler as message 0, with arg1 as bytes so far,
 * arg2 as the total and obj as the status. YWUpdater builds it with whatever id is stored at
 * registration time.
 */
package com.ixlefen.commonsdk.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.yw.game.sdk.utils.L;

public class DownloadContentObserver extends ContentObserver{

	private static final String TAG = DownloadContentObserver.class
			.getSimpleName();
	//打开监听者所在的上下文
	private Context mContext;
	private Handler handler;
	private long reference;


	public DownloadContentObserver(Context context, Handler handler, long reference) {
		super(handler);
		L.d(TAG, "DownloadContentObserver(), reference:" + reference);
		this.mContext = context;
		this.handler = handler;
		this.reference = reference;
	}

	@Override
	public void onChange(boolean selfChange) {
		L.d(TAG, "onChange()");
		int[] changeValues = getBytesAndStatus();
		handler.sendMessage(handler.obtainMessage(
				0, 
				changeValues[0], 
				changeValues[1],
				Integer.valueOf(changeValues[2])));
	}

	public int[] getBytesAndStatus(){  
        // These defaults are returned when the query yields a null cursor or no row: -1 bytes, -1
        // total, status 0.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };  
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(reference);  
        Cursor c = null;  
        try {  
            c = ((DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);  
            if (c != null && c.moveToFirst()) {  
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));  
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));  
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));  
            }  
        } finally {  
            // The cursor is closed in finally, so it is released even if getColumnIndexOrThrow
            // throws.
            if (c != null) {  
                c.close();  
            }  
        }  
          
        return bytesAndStatus;  
    }  

}
