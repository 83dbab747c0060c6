/*
 * Runs on an IntentService worker thread, takes the URL from the testUrl extra and queues it with
 * the system DownloadManager. It then records the returned id in YWUpdater so the completion
 * receiver and the progress observer can look the download up.
 */
package com.ixlefen.commonsdk.update;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.yw.game.sdk.utils.L;

public class DownLoadService extends IntentService {

    private static final String TAG = DownLoadService.class.getSimpleName();
    private DownloadManager downloadManager;
    private long reference;

    public DownLoadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if(intent != null){
            L.d(TAG,"onHandleIntent() >> Intent is not null.");
            String testUrl = intent.getStringExtra("testUrl");
            // Null intents and missing or empty URLs are ignored, and no download is queued.
            if(!TextUtils.isEmpty(testUrl)){
                initDownLoad(testUrl);
            }

        }
    }

    private void initDownLoad(String url) {
        L.d(TAG,"initDownLoad()");
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi only, saved as test.apk under the app's external Downloads folder. The
        // notification stays visible while the download runs and after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "test.apk");
        request.setTitle("MyDownLoad");
        request.setDescription("MyDownLoad HIA!~!");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 加入下载队列
        reference = downloadManager.enqueue(request);
        YWUpdater.setReference(reference);
        L.d(TAG,"reference:" + reference);
    }

}
