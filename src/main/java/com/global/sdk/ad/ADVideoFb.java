/*
 * Loads and shows rewarded video ads with the com.facebook.ads SDK, as one half of a failover
 * chain shared with ADVideoGg. preLoadFbAd checks the server switch and index, records the index
 * in ADSDK and calls createAndLoadRewardedAd. Its listener either stores the loaded ad in ADSDK or
 * passes the next index to whichever class matches that entry's prefix. When show is true, a
 * successful load goes straight to doFbPreLoadAsShow. The failure counter and request id live in
 * ADSDK, so both classes count against the same budget.
 */
package com.global.sdk.ad;

import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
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
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class ADVideoFb {

    /**
     * Lazily created singleton; the volatile field lets the double-checked locking in getInstance
     * publish a fully built instance.
     */
    public static volatile ADVideoFb mInstance = null;
    private final static String TAG = ADVideoFb.class.getSimpleName();

    /**
     * Set when the video finishes and read on close to choose between a reward and a failure
     * report; cleared after each close.
     */
    public boolean FbRewardedVideoCompleted = false;

    //加载相关
    public Queue<RewardedVideoAd> preLoadFbQueue = new LinkedList<>();
    /**
     * Ordered placement entries, each prefixed "fb" or "gg"; init must run before preLoadFbAd,
     * which indexes into it.
     */
    private String[] allAdList;
    /**
     * Most recently created ad, cleared after each show attempt.
     */
    private RewardedVideoAd mFBRewardedVideoAd;

    public static ADVideoFb getInstance(){
        if (mInstance == null) {
            synchronized (ADVideoFb.class) {
                if (mInstance == null) {
                    mInstance = new ADVideoFb();
                }
            }
        }
        return mInstance;
    }

    //初始化
    public void init(String[] allAdList){
        this.allAdList = allAdList;
    }

    public void preLoadFbAd(final int id,final boolean show) {
        //服务器状态控制是否加载广告
        String is_load = SharedPreferencesUtil.getString("sp_ad_is_load","1");
        // A stored value of "0" turns loading off; the default "1" applies when nothing is stored.
        if (is_load != null && is_load.equals("0")) return;
        //已经加载完所有广告
        if(id>=allAdList.length) return;

        //上报预加载开始
        Map<String,Object> map = new HashMap<>();
        map.put("ad_vendor","facebook");
        AfFbEvent.doEventNew("ad_preload_start","ad_preload_start","ad_preload_start",map);
        SDKLog.d(TAG,"Fb请求预加载id" + id);
        // Stored so ADVideoGg's failure handler can continue from the entry after this one.
        ADSDK.getInstance().setRequestId(id);
        //开始加载
        createAndLoadRewardedAd(id,show);
    }

    private void createAndLoadRewardedAd(int id,boolean show) {
        // The "fb_" prefix is stripped to get the placement id passed to the SDK, so "fb_123"
        // becomes "123".
        mFBRewardedVideoAd = new RewardedVideoAd(GMSDK.getActivity(), allAdList[id].replace("fb_", ""));
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: "
                        + adError.getErrorMessage());
                Map<String,Object> map = new HashMap<>();
                map.put("ad_vendor","facebook");
                // Error code 1000 is reported as "failure"; every other code is reported as
                // "none".
                if(adError.getErrorCode() == 1000){
                    map.put("ad_preload_result","failure");
                }else{
                    map.put("ad_preload_result","none");
                }

                AfFbEvent.doEventNew("ad_preload_end","ad_preload_end","ad_preload_end",map);
                // The counter is shared with ADVideoGg, so failures of both vendors add up. With
                // three entries the chain gives up after six counted failures, resets the counter
                // and reports failure to the game only if a show was requested.
                ADSDK.getInstance().setRequestTimes(ADSDK.getInstance().getRequestTimes() + 1);
                Log.d(TAG,"load failed time=" + ADSDK.getInstance().getRequestTimes() + "list size=" + allAdList.length*2 + "show=" + show);
                if(ADSDK.getInstance().getRequestTimes() >= allAdList.length*2){
                    ADSDK.getInstance().setRequestTimes(0);
                    if(show) {
                        Log.e(TAG, "未匹配到合适的广告");
                        CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 1);
                    }
                    return;
                }

                // The next index wraps to 0 past the end, so with ["fb_a","gg_b","fb_c"] a failure
                // at 2 retries entry 0 through preLoadFbAd. An entry matching neither prefix ends
                // the chain with no callback.
                if(id+1  >= allAdList.length){
                    if(allAdList[0].startsWith("fb")){
                        preLoadFbAd(0, show);
                    }else if(allAdList[0].startsWith("gg")){
                        ADVideoGg.getInstance().preLoadGgAd(0, show);
                    }
                }else{
                    if(allAdList[(id+1)].startsWith("fb")){
                        preLoadFbAd(id + 1, show);
                    }else if(allAdList[(id+1)].startsWith("gg")){
                        ADVideoGg.getInstance().preLoadGgAd(id + 1, show);
                    }
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                //广告加载完成
                Log.d(TAG,"Fb加载完成 id为" + ADSDK.getInstance().getRequestId());

                Map<String,Object> map = new HashMap<>();
                map.put("ad_preload_result","success");
                map.put("ad_vendor","facebook");
                AfFbEvent.doEventNew("ad_preload_end","ad_preload_end","ad_preload_end",map);

                // The queue is rebuilt so it only ever holds the single latest loaded ad. That is
                // the ad this listener belongs to, not the field, which a later load may replace.
                preLoadFbQueue = new LinkedList<>();
                preLoadFbQueue.add((RewardedVideoAd) ad);
                // doFbPreLoadAsShow reads the ad back from ADSDK, so it is registered before that
                // call.
                ADSDK.getInstance().setmFBPreRewardedVideoAd((RewardedVideoAd) ad);
                if(show) {
                    doFbPreLoadAsShow();
                }
                try{
                    // Any exception from closing the loading dialog is swallowed so it cannot
                    // interrupt load handling.
                    DialogPresenter.dismissLoadingDialog();
                }catch(Exception e){
                    //do nothing
                }

            }

            @Override
            public void onRewardedVideoCompleted() {
                //奖励发放，重要回调
                FbRewardedVideoCompleted = true;
                Log.d(TAG, "Rewarded video completed!");
                // Called after the video has completed. You can
                // immediately show an interstitial ad here without waiting for the
                // rewarded video ad to close.
                CallBackManager.getInstance().getmAdCallBack().onAdClosed(ADSDK.VIDEO,"1","激励视频观看完成");
                // The show callback is optional and skipped when none is registered.
                if(AdShowCallBackManager.getAdCallback()!=null){
                    AdShowCallBackManager.getAdCallback().onAdSuccess(ADSDK.getInstance().getExtra());
                }
                Map<String,Object> map = new HashMap<>();
                map.put("ad_vendor","facebook");
                map.put("ad_play_result","finish");
                AfFbEvent.doEventNew("ad_close","ad_close","ad_close",map);
                Bundle bundle = new Bundle();
                bundle.putString("success", "SUCCESS");
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, 0.1);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "1000");
                // Logs a fixed-value event to Firebase Analytics for each completed video.
                FirebaseAnalytics.getInstance(GMSDK.getActivity()).logEvent("fire_iap_and_ad", bundle);

            }

            @Override
            public void onRewardedVideoClosed() {
                //激励视频广告中间列表点击关闭或者返回上一页,fb不会回调onAdClose()
                if(!FbRewardedVideoCompleted){
                    // Reached only when no completion came before the close: the game gets code 0
                    // and the show callback gets error code 4.
                    CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO,0);
                    if(AdShowCallBackManager.getAdCallback()!=null){
                        GmAdError adError = new GmAdError();
                        adError.setErrorCode(4);
                        AdShowCallBackManager.getAdCallback().onAdFailed(ADSDK.getInstance().getExtra(),adError);
                    }

                    Map<String,Object> map = new HashMap<>();
                    map.put("ad_vendor","facebook");
                    map.put("ad_play_result","close");
                    AfFbEvent.doEventNew("ad_close","ad_close","ad_close",map);
                }

                Log.d(TAG, "Rewarded video ad closed");
                // Cleared so the next ad's close is judged on its own completion.
                FbRewardedVideoCompleted = false;
                try{
                    DialogPresenter.dismissLoadingDialog();
                }catch(Exception e){
                    //do nothing
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression - the event will fire when the
                // video starts playing

            }
        };
        // Loading is asynchronous; the listener above receives the result.
        mFBRewardedVideoAd.loadAd(
                mFBRewardedVideoAd.buildLoadAdConfig()
                .withAdListener(rewardedVideoAdListener)
                .build());
        // Registers the ad with ADSDK before it has loaded; the loaded ad is stored separately in
        // onAdLoaded.
        ADSDK.getInstance().setmFBRewardedVideoAd(mFBRewardedVideoAd);

    }



    public void doFbPreLoadAsShow() {
        // With no preloaded ad, state is cleared and ADSDK.preLoadAds starts a new load instead of
        // showing anything.
        if (ADSDK.getInstance().getmPreFBRewardedVideoAd() == null) {
            mFBRewardedVideoAd = null;
            preLoadFbQueue = new LinkedList<>();
            ADSDK.getInstance().preLoadAds();
            return;
        }
        // Validity is checked on the preloaded ad, the one that gets shown.
        if (!ADSDK.getInstance().getmPreFBRewardedVideoAd().isAdInvalidated()) {
            if(GMSDK.getActivity()!=null && ConfigManager.getInstance().autoTestStatus()){
                ToastUtil.toast(GMSDK.getActivity(), "播放的是Facebook广告");
            }
            Map<String,Object> map = new HashMap<>();
            map.put("ad_vendor","facebook");
            map.put("ad_result","success");
            AfFbEvent.doEventNew("ad_show","ad_show","AdImpression",map);

            // Shows the ad, then preloads the next so one is ready for the following request.
            ADSDK.getInstance().getmPreFBRewardedVideoAd().show();
            //广告播放预加载下一个
            ADSDK.getInstance().preLoadAds();
        } else {
            // An invalidated ad is not shown; the game gets code 1.
            CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 1);
            Log.d(TAG, "The rewarded ad wasn't loaded yet.");
        }
        // Both outcomes drop the local ad and queue so a shown or invalidated ad is not offered
        // again.
        mFBRewardedVideoAd = null;
        preLoadFbQueue = new LinkedList<>();
    }
}
