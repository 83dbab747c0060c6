/*
 * Loads and shows rewarded ads with the Google Mobile Ads SDK, as the other half of a failover
 * chain shared with ADVideoFb. preLoadGgAd checks the server switch and index, records the index
 * in ADSDK and starts createAndLoadRewardedAd. A failed load hands the next entry to whichever
 * class its prefix matches, and a successful one stores the ad in ADSDK and shows it if requested.
 * doGgPreLoadAsShow attaches a full-screen callback and a reward listener, whose shared flag
 * decides whether a dismissal counts as a reward or a failure. The failure counter in ADSDK is
 * shared with ADVideoFb.
 */
package com.global.sdk.ad;

import android.os.Bundle;
import android.util.Log;

import com.global.sdk.ADSDK;
import com.global.sdk.GMSDK;
import com.global.sdk.base.AfFbEvent;
import com.global.sdk.manager.AdShowCallBackManager;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.SharedPreferencesUtil;
import com.global.sdk.util.ToastUtil;
import com.gm88.gmutils.SDKLog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class ADVideoGg {

    private final static String TAG = ADVideoGg.class.getSimpleName();
    /**
     * Lazily created singleton, published through volatile double-checked locking in getInstance.
     */
    public static volatile ADVideoGg mInstance = null;

    /**
     * Set by the load callbacks; cleared on a load failure or once an ad is shown.
     */
    private RewardedAd mRewardedAd;
    /**
     * Set by the reward listener and read when the ad is dismissed.
     */
    public boolean GgRewardedVideoCompleted = false;

    //加载相关
    public Queue<RewardedAd> preLoadGgQueue = new LinkedList<>();
    /**
     * Same ordered "fb"/"gg" entries as ADVideoFb; init must run before preLoadGgAd indexes into
     * it.
     */
    private String[] allAdList;

    public static ADVideoGg getInstance(){
        if (mInstance == null) {
            synchronized (ADVideoGg.class) {
                if (mInstance == null) {
                    mInstance = new ADVideoGg();
                }
            }
        }
        return mInstance;
    }

    //初始化
    public void init(String[] allAdList){
        this.allAdList = allAdList;
    }

    /**
     * adId arrives with its "gg_" prefix already removed by preLoadGgAd.
     */
    public RewardedAd createAndLoadRewardedAd(final String adId, boolean show) {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(GMSDK.getActivity(),adId , adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                        Log.d(TAG,"Gg加载失败 ID：" + ADSDK.getInstance().getRequestId());

                        Map<String,Object> map = new HashMap<>();
                        map.put("ad_vendor","admob");
                        map.put("ad_preload_result","failure");
                        AfFbEvent.doEventNew("ad_preload_end","ad_preload_end","ad_preload_end",map);

                        // The next index comes from the request id in ADSDK, which the most recent
                        // preload call set, not from a value captured at load time.
                        ADSDK.getInstance().setRequestTimes(ADSDK.getInstance().getRequestTimes() + 1);
                        Log.d(TAG,"load failed time=" + ADSDK.getInstance().getRequestTimes() + "list size=" + allAdList.length*2 + "show=" + show);

                        // For example, five entries give a budget of ten failures across both
                        // vendors before the counter resets and, if show was requested, the game
                        // gets code 1.
                        if(ADSDK.getInstance().getRequestTimes() >= allAdList.length*2){
                            ADSDK.getInstance().setRequestTimes(0);
                            if(show) {
                                Log.e(TAG, "未匹配到合适的广告");
                                CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 1);
                            }
                            return;
                        }
                        //加载下一个广告
                        int id = ADSDK.getInstance().getRequestId() + 1;
                        // Past the end the chain wraps to entry 0. The two prefix tests are
                        // independent, so an entry with neither prefix ends the chain without any
                        // callback.
                        if(id  >= allAdList.length){
                            if(allAdList[0].startsWith("gg")){
                                preLoadGgAd(0, show);
                            }
                            if(allAdList[0].startsWith("fb")){
                                ADVideoFb.getInstance().preLoadFbAd(0, show);
                            }
                        }else{
                            if(allAdList[id].startsWith("gg")){
                                preLoadGgAd(id, show);
                            }
                            if(allAdList[id].startsWith("fb")){
                                ADVideoFb.getInstance().preLoadFbAd(id, show);
                            }

                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // Ad successfully loaded.
                        mRewardedAd = rewardedAd;
                        SDKLog.e(TAG, "onRewardedVideoAdLoaded");
                        Map<String,Object> map = new HashMap<>();
                        map.put("ad_vendor","admob");
                        map.put("ad_preload_result","success");
                        AfFbEvent.doEventNew("ad_preload_end","ad_preload_end","ad_preload_end",map);

                        // The queue is replaced so it holds only this ad.
                        preLoadGgQueue = new LinkedList<>();
                        preLoadGgQueue.add(rewardedAd);
                        // doGgPreLoadAsShow reads the ad from ADSDK through getPreRewardedVideoAd,
                        // so it is stored before that call.
                        ADSDK.getInstance().setPreRewardedAd(rewardedAd);
                        if(show) {
                            doGgPreLoadAsShow();
                        }
                        try{
                            // Exceptions from closing the loading dialog are ignored so they
                            // cannot interrupt load handling.
                            DialogPresenter.dismissLoadingDialog();
                        }catch(Exception e){
                            //do nothing
                        }
                    }
                });
        return mRewardedAd;
    }


    public void preLoadGgAd(int id,boolean show) {

        //服务器状态控制是否加载广告
        String is_load = SharedPreferencesUtil.getString("sp_ad_is_load","1");
        // A stored "0" turns loading off; "1" is the default when nothing is stored.
        if (is_load != null && is_load.equals("0")) return;
        //已经加载完所有广告
        if(id>=allAdList.length) return;

        Map<String,Object> map = new HashMap<>();
        map.put("ad_vendor","admob");
        AfFbEvent.doEventNew("ad_preload_start","ad_preload_start","ad_preload_start",map);
        SDKLog.d(TAG,"Gg请求预加载id" + id);
        // Recorded so the failure callback can compute the next index from it.
        ADSDK.getInstance().setRequestId(id);
        // Strips "gg_", so "gg_xyz" is passed as "xyz".
        createAndLoadRewardedAd(allAdList[id].replace("gg_", ""),show);
    }




    public void doGgPreLoadAsShow() {
        if (ADSDK.getInstance().getPreRewardedVideoAd() != null){
            // Removes the queued ad, since it is about to be shown.
            preLoadGgQueue.poll();
            // The content callback is attached before show so the shown, failed and dismissed
            // events reach it.
            ADSDK.getInstance().getPreRewardedVideoAd().setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d(TAG, "Ad was shown.");
                    mRewardedAd = null;
                    // A successful show resets the shared failure counter, so the next load chain
                    // starts with the full budget.
                    ADSDK.getInstance().setRequestTimes(0);
                    if(GMSDK.getActivity()!=null && ConfigManager.getInstance().autoTestStatus()){
                        ToastUtil.toast(GMSDK.getActivity(), "播放的是GOOGLE广告");
                    }
                    Map<String,Object> map = new HashMap<>();
                    map.put("ad_vendor","admob");
                    map.put("ad_result","success");

                    AfFbEvent.doEventNew("ad_show","ad_show","AdImpression",map);
                    // Preloads the next ad once this one is on screen.
                    ADSDK.getInstance().preLoadAds();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.");
                    Map<String,Object> map = new HashMap<>();
                    map.put("ad_vendor","admob");
                    map.put("ad_result","failure");
                    AfFbEvent.doEventNew("ad_show","ad_show","AdImpression",map);
                    // No dismiss follows a failed show, so the game is told here.
                    CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 1);
                    if(AdShowCallBackManager.getAdCallback()!=null){
                        GmAdError gmAdError = new GmAdError();
                        // Show failures use error code 3; closes without a reward use 4.
                        gmAdError.setErrorCode(3);
                        AdShowCallBackManager.getAdCallback().onAdFailed(ADSDK.getInstance().getExtra(),gmAdError);
                    }
                    try{
                        DialogPresenter.dismissLoadingDialog();
                    }catch(Exception e){
                        //do nothing
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.");
                    Map<String,Object> map = new HashMap<>();
                    map.put("ad_vendor","admob");
                    // The reward listener below sets the flag. If it has not run by dismissal, the
                    // game gets code 0 and the show callback gets error code 4; otherwise only a
                    // "finish" close is logged.
                    if(!GgRewardedVideoCompleted){
                        map.put("ad_play_result","close");
                        CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO,0);

                        if(AdShowCallBackManager.getAdCallback()!=null){
                            GmAdError adError = new GmAdError();
                            adError.setErrorCode(4);
                            AdShowCallBackManager.getAdCallback().onAdFailed(ADSDK.getInstance().getExtra(),adError);
                        }
                    }else{
                        map.put("ad_play_result","finish");
                    }
                    // reset so the next ad starts without a reward
                    GgRewardedVideoCompleted = false;
                    AfFbEvent.doEventNew("ad_close","ad_close","ad_close",map);

                    try{
                        DialogPresenter.dismissLoadingDialog();
                    }catch(Exception e){
                        //do nothing
                    }
                }
            });
            // Shows over the current activity; the listener runs when the SDK grants the reward.
            ADSDK.getInstance().getPreRewardedVideoAd().show(GMSDK.getActivity(), new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    GgRewardedVideoCompleted = true;

                    if(AdShowCallBackManager.getAdCallback()!=null){
                        AdShowCallBackManager.getAdCallback().onAdSuccess(ADSDK.getInstance().getExtra());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("success", "SUCCESS");
                    bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                    bundle.putDouble(FirebaseAnalytics.Param.VALUE, 0.1);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1000");
                    // Logs the same fixed-value Firebase Analytics event as ADVideoFb's completion
                    // handler.
                    FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent("fire_iap_and_ad", bundle);
                    // The game is told of the reward here, with "1", not in the dismissal handler.
                    CallBackManager.getInstance().getmAdCallBack().onAdClosed(ADSDK.VIDEO,"1","");
                }
            });
        } else {
            // With no stored ad nothing is shown, and the game gets code 1 at once.
            CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 1);
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
        // The queue is emptied in both branches so a stale ad is not offered again.
        preLoadGgQueue = new LinkedList<>();
    }
}
