/*
 * Polls the server's limit-time state on a single-thread scheduler and reacts in the UI. Each
 * successful poll records whether the user is real-name verified. It then either asks for
 * verification or shows a limit tip whose buttons exit, bind, log out or open the anti-addiction
 * detail. start schedules run every limitTime seconds, run skips while no openId is set, and the
 * dialog helpers post their work to the UI thread. Boolean flags stop each dialog from reappearing
 * on later polls; clearShowState must be called before the same dialog can show again.
 */
package com.ixlefen.commonsdk.tasks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.YWCommonSDK;
import com.ixlefen.commonsdk.callback.OnCommonLimitTimeCallback;
import com.ixlefen.commonsdk.ui.dialog.AntiAddictionDetailDialog;
import com.ixlefen.commonsdk.ui.dialog.RealNameDialog;
import com.ixlefen.commonsdk.ui.dialog.TipDialog;
import com.yw.game.sdk.utils.ChannelUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 限制游戏时间的
 */
public class LimitGameTimeGetTask implements Runnable{

    private Activity mActivity;

    private ScheduledExecutorService mExecutorService;
    /**
     * Once-only guards: each is set before its dialog is posted and is cleared only by
     * clearShowState, so repeated polls do not stack duplicate dialogs.
     */
    private boolean tipShow = false;
    private boolean realNameShow = false;
    private boolean adRealNameShow = false;
    private boolean isBindShow = false;
    public boolean isRun = false;

    public LimitGameTimeGetTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        if( TextUtils.isEmpty( YWCommonApplication.getOpenId())) return;
        YWCommonSDKTask.getInstance().limitGameTimeGet(mActivity, new OnCommonLimitTimeCallback() {
            @Override
            public void onSuccess(JSONObject jObj) {
                boolean isRealName = jObj.optBoolean("isRealName");
                int limitType = jObj.optInt("limitType");
                String limitMsg = jObj.optString("limitMsg");
                jObj.optBoolean("isBind");
                jObj.optInt("gameTime");

                // This is stored before any branching, so the verification state is updated on
                // every successful poll, even when the flags then suppress a dialog.
                YWCommonApplication.setIsRealName(isRealName);
                if(!isRealName){
                    // An unverified user gets a verification prompt instead of the tip, and the
                    // return skips the tip for this poll. Example: limitType 4 on the ad-official
                    // channel shows the ad variant. limitType 2 on the official channel for a
                    // non-visitor shows the plain dialog. limitType 4 for a visitor on an
                    // official, non-ad channel matches neither branch and falls through to the
                    // tip.
                    if(limitType == 4 && ChannelUtil.isADOfficial(mActivity)){
                        showAdRealName();
                        return;
                    }else if( (ChannelUtil.isOfficial( mActivity) || ChannelUtil.isADOfficial(mActivity)) && !YWCommonApplication.getIsVisitor()) {
                        showRealName();
                        return;
                    }
                }

                // Any nonzero limitType leads to the tip; 0 shows nothing.
                if(limitType != 0){
                    showTipDialog(limitType, limitMsg);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Sends the bind action as a local broadcast to receivers inside this app process. isBindShow
     * limits this to once per clearShowState.
     */
    private void toBind(){
        if(isBindShow) return;
        isBindShow = true;

        Intent intent = new Intent();
        intent.setAction("com.dldl.official.bind.action");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast( intent );
    }

    /**
     * 实名弹窗
     */
    private void showRealName(){
        if(mActivity == null) return;
        if(realNameShow) return;
        realNameShow = true;
        // The flag is set on the calling thread before posting, so a second poll that arrives
        // before the dialog appears is already blocked.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RealNameDialog.showRealNameDialog(mActivity, RealNameDialog.FROM_LOGIN);
            }
        });
    }

    /**
     * 广告官方渠道显示实名
     */
    private void showAdRealName(){
        if(mActivity == null) return;
        if(adRealNameShow) return;
        adRealNameShow = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RealNameDialog.showRealNameDialog(mActivity, RealNameDialog.FROM_LOGIN, true);
            }
        });
    }

    private void showTipDialog(final int limitType, final String limitMsg){
        if(mActivity == null) return;
        // tipShow is set even when the UI runnable below returns early. A skipped type-1 tip on a
        // non-official channel therefore blocks every later tip until clearShowState.
        if(tipShow) return;
        tipShow = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 1 tips appear only on official or ad-official channels; other types appear
                // on any channel.
                if(limitType == 1 && !ChannelUtil.isOfficial(mActivity) && !ChannelUtil.isADOfficial(mActivity))return;

                final TipDialog tipDialog = new TipDialog(mActivity);
                tipDialog.setCancelable(false);
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.setTip(limitMsg);
                // For type 1 the detail button is relabelled as exit. Its listener then reports
                // exit completion through the event handler instead of opening the detail dialog.
                if(limitType == 1){
                    tipDialog.setDetailText("退出");
                }
                tipDialog.setDetailClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(limitType == 1){
                            if(YWCommonSDK.getEventHandler() != null){
                                YWCommonSDK.getEventHandler().onExitComplete("success");
                            }
                        }else{
                            AntiAddictionDetailDialog antiAddictionDetailDialog = new AntiAddictionDetailDialog(mActivity);
                            antiAddictionDetailDialog.show();
                        }
                    }
                });
                tipDialog.setSubmitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For type 1, submit closes the tip and triggers binding. Otherwise, if
                        // logout is available, it clears openId and logs out, which makes later
                        // run calls return early until a new openId is set. If neither applies, it
                        // reports exit completion.
                        if(limitType == 1){
                            tipDialog.dismiss();
                            toBind();
                        }else if(YWCommonSDK.getInstance().hasLogout( mActivity)){
                            YWCommonApplication.setOpenId("");
                            YWCommonSDK.getInstance().logout(mActivity, null);
                            tipDialog.dismiss();
                        }else {
                            if(YWCommonSDK.getEventHandler() != null){
                                YWCommonSDK.getEventHandler().onExitComplete("success");
                            }
                        }

                    }
                });
                tipDialog.show();
            }
        });
    }

    /**
     * An existing executor is reused, so calling start again without stop adds a second repeating
     * schedule. A non-positive limitTime is replaced by 30 on the shared SDK instance, which keeps
     * the period positive here. The add task, which reads the same field, also gets 30 if it
     * starts afterwards. The first run is immediate.
     */
    public void start(){
        if(mExecutorService == null){
            mExecutorService = Executors.newScheduledThreadPool(1);
        }

        if(YWCommonSDK.getInstance().limitTime <= 0){
            YWCommonSDK.getInstance().limitTime = 30;
        }
        isRun = true;
        mExecutorService.scheduleAtFixedRate(this, 0, YWCommonSDK.getInstance().limitTime, TimeUnit.SECONDS);
    }

    /**
     * shutdownNow interrupts a poll that is running and discards the executor; a later start
     * builds a fresh one. The dialog flags are left as they are.
     */
    public void stop(){
        if(mExecutorService != null) {
            isRun = false;
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

    /**
     * Resets every once-only flag so that the next poll may show each dialog again.
     */
    public void clearShowState(){
        tipShow = false;
        realNameShow = false;
        isBindShow = false;
        adRealNameShow = false;
    }
}
