/*
 * Starts an update download and reports its progress. startToDownload sends the URL to
 * DownLoadService and registers DownloadBroadcastReceiver for completion. Two seconds later it
 * registers a DownloadContentObserver on a timer thread that runs its own Looper. The observer's
 * messages reach a Handler built on that thread, which turns bytes into a percentage for
 * OnDownloadProgress. The static reference links the parts: DownLoadService writes it, and the
 * receiver and observer read it.
 */
package com.ixlefen.commonsdk.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yw.game.sdk.utils.L;

import java.util.Timer;
import java.util.TimerTask;

public class YWUpdater {

    private static final String TAG = YWUpdater.class.getSimpleName();
    private static long reference;
    private final String DOWNLOAD_URL = "";

    public interface OnDownloadProgress{
        void onPregress(float progress);
    }

    private Context mContext;
    private OnDownloadProgress onDownloadProgress;

    public YWUpdater(Activity context){
        this.mContext = context;
    }

    public void startToDownload(OnDownloadProgress onDownloadProgress){
        L.d(TAG,"startToDownload()");
        this.onDownloadProgress = onDownloadProgress;
        //启动下载交给 IntentService 去做
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra("testUrl", DOWNLOAD_URL);
        mContext.startService(intent);
        //注册下载完成的广播
        DownloadBroadcastReceiver receiver = new DownloadBroadcastReceiver(mContext);
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //设置定时器
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Looper.prepare gives the timer thread a looper, so the Handler and observer
                // built in initContentObserver deliver there; Looper.loop then keeps that thread
                // processing their messages.
                Looper.prepare();
                initContentObserver();
                Looper.loop();
            }
        };
        Timer timer = new Timer();
        // The 2000 ms delay gives DownLoadService time to enqueue and set reference, because the
        // observer copies the id when it is built.
        timer.schedule(task,2000);
    }

    public void initContentObserver() {
        L.d(TAG,"initContentObserver()");
        // 接收下载进度并回调
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                L.d(TAG,"handleMessage()");

                switch (msg.what) {
                    case 0:
                        double soFar = msg.arg1;
                        double total = msg.arg2;

                        L.d(TAG,"soFar:" + soFar);
                        L.d(TAG,"total:" + total);

                        // The result is rounded up: 1 of 3 bytes gives 33.33, reported as 34, and
                        // 300 of 1000 gives 30.
                        int percent = (int) Math.ceil((soFar/total * 100.0));
                        onDownloadProgress.onPregress(percent);
                        break;
                }
            }
        };

        Uri uri = Uri.parse("content://downloads/");
        DownloadContentObserver downloadObserver = new DownloadContentObserver(mContext,handler,reference);
        // notifyForDescendants is true, so a change to any download under this URI triggers
        // onChange, not only a change to this one.
        mContext.getContentResolver().registerContentObserver(uri, true, downloadObserver);
    }

    public static long getReference() {
        return reference;
    }

    public static void setReference(long reference) {
        YWUpdater.reference = reference;
    }


}
