/*
 * Repeatedly sends the limit-time add request. start schedules run at a fixed rate on a one-thread
 * executor, first immediately and then every limitTime seconds, read from the shared SDK instance.
 * Each run sends the request only while an openId is set and ignores the result. stop shuts the
 * executor down so that a later start builds a new one.
 */
package com.ixlefen.commonsdk.tasks;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.ixlefen.commonsdk.callback.OnCommonLimitTimeCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LimitGameTimeAddTask implements Runnable{

    public static final int ADD_TIME = 30;

    private static LimitGameTimeAddTask limitGameTimeAddTask;
    private Activity mActivity;

    private ScheduledExecutorService mExecutorService;
    public boolean isRun = false;

    public LimitGameTimeAddTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        if( TextUtils.isEmpty( YWCommonApplication.getOpenId())) return;

        YWCommonSDKTask.getInstance().limitGameTimeAdd(mActivity, new OnCommonLimitTimeCallback() {
            @Override
            public void onSuccess(JSONObject object) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void start(){
        if(mExecutorService == null){
            mExecutorService = Executors.newScheduledThreadPool(1);
        }

        isRun = true;
        // limitTime is not checked here, unlike in the get task; a non-positive value makes
        // scheduleAtFixedRate throw IllegalArgumentException. Calling start twice without stop
        // adds a second repeating schedule.
        mExecutorService.scheduleAtFixedRate(this, 0, YWCommonSDK.getInstance().limitTime, TimeUnit.SECONDS);
    }

    public void stop(){
        if(mExecutorService != null) {
            isRun = false;
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }
}
