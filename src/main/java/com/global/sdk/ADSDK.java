/*
 * Singleton entry point for rewarded-video ads: it decides, per show request, whether to fail,
 * block or serve an ad, and leaves loading to ADVideoFb and ADVideoGg. doShowAD checks Config's
 * server setting, the closed-ads rule and the region flag. It then uses a queued Facebook preload,
 * else a queued Google one, else starts a load from slot 0 of a slot list built from the priority
 * string or the repeated polls list. preLoadAds builds the same list and loads ahead without
 * showing, resuming after requestId. Outcomes go to the game through CallBackManager, and to
 * AdShowCallBackManager's callback when one is set.
 */
package com.global.sdk;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.global.sdk.ad.ADVideoFb;
import com.global.sdk.ad.ADVideoGg;
import com.global.sdk.ad.GmAdError;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.AdShowCallBackManager;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.util.SharedPreferencesUtil;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class ADSDK {
    /**
     * 事件类型:广告
     */
    public static final int BANNER = 11;
    /**
     * INIT and VIDEO are further event type codes alongside BANNER; VIDEO is the type reported to
     * onAdFailed when the setting is missing.
     */
    public static final int INIT = 12;
    public static final int VIDEO = 13;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private volatile static ADSDK mInstance;
    /**
     * Count of load attempts in the current cycle; doShowAD resets it and reports failure once it
     * exceeds four times the priority entry count, or twice the poll slot count.
     */
    public int requestTimes = 0;
    /**
     * Index of the last slot used in the slot list, -1 for none; preLoadAds resumes at requestId +
     * 1 and wraps to slot 0 past the end.
     */
    public int requestId = -1;

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public Handler handler = null;

    private RewardedAd mPreRewardedVideoAd;
    private RewardedVideoAd mRewardedVideoAd;
    private RewardedVideoAd mFBRewardedVideoAd;
    private RewardedVideoAd mFBPreRewardedVideoAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    private AdView mGoogleAdView;
    private InterstitialAd mFBInterstitialAd;
    private static final String TAG = ADSDK.class.getName();

    /**
     * Caller's tag for the current show request; doShowAD stores an empty string for null or empty
     * input.
     */
    private String extra;
    /**
     * Static and cleared on the first setLoadData call, so the settings fetch there runs at most
     * once per class load.
     */
    private static boolean userLoad = true;

    /**
     * Saves a non-empty load value to preferences under sp_ad_is_load. On the first call only, it
     * also requests system settings when Config has no payment data, discarding the response in
     * this callback.
     */
    public static void setLoadData(String load) {
        if (!TextUtils.isEmpty(load)) {
            SharedPreferencesUtil.saveString("sp_ad_is_load", load);
        }
        if (userLoad) {
            if (Config.getInstance().getmPayment() == null) {
                // 初始化数据
                GameHttpManager.doGetSysSetting(new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String data) {

                    }
                });
            }
            userLoad = false;
        }
    }

    public AdView getmGoogleAdView() {
        return mGoogleAdView;
    }

    public void setmGoogleAdView(AdView mGoogleAdView) {
        this.mGoogleAdView = mGoogleAdView;
    }

    public com.google.android.gms.ads.interstitial.InterstitialAd getmInterstitialAd() {
        return mInterstitialAd;
    }

    public void setmInterstitialAd(com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd) {
        this.mInterstitialAd = mInterstitialAd;
    }

    public RewardedVideoAd getmRewardedVideoAd() {
        return mRewardedVideoAd;
    }

    public void setmRewardedVideoAd(RewardedVideoAd mRewardedVideoAd) {
        this.mRewardedVideoAd = mRewardedVideoAd;
    }

    public RewardedAd getPreRewardedVideoAd() {
        return mPreRewardedVideoAd;
    }

    public void setPreRewardedAd(RewardedAd rewardedVideoAd) {
        this.mPreRewardedVideoAd = rewardedVideoAd;
    }

    public RewardedVideoAd getmFBRewardedVideoAd() {
        return mFBRewardedVideoAd;
    }

    public void setmFBRewardedVideoAd(RewardedVideoAd mFBRewardedVideoAd) {
        this.mFBRewardedVideoAd = mFBRewardedVideoAd;
    }

    public RewardedVideoAd getmPreFBRewardedVideoAd() {
        return mFBPreRewardedVideoAd;
    }

    public void setmFBPreRewardedVideoAd(RewardedVideoAd mFBRewardedVideoAd) {
        this.mFBPreRewardedVideoAd = mFBRewardedVideoAd;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private boolean isShow = false;

    /**
     * The unlocked first check skips locking once the instance exists; the second check under the
     * lock stops two racing threads from each creating one.
     */
    public static ADSDK getInstance() {
        if (mInstance == null) {
            synchronized (ADSDK.class) {
                if (mInstance == null) {
                    mInstance = new ADSDK();
                }
            }
        }
        return mInstance;
    }

    public boolean isShow() {

        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    /**
     * Registers the game's ad callback, then starts Google Mobile Ads initialization with GMSDK's
     * activity; the completion listener is empty, so nothing here waits for initialization to
     * finish.
     */
    public void setADCallBack(ADCallBack mAdCallBack) {
        CallBackManager.getInstance().setmAdCallBack(mAdCallBack);
        MobileAds.initialize(GMSDK.getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    /**
     * Handles one show request. The missing-setting case must be tested first, because the later
     * branches call getSetting().getAds_rule(); the region check comes after the closed-ads check,
     * so closed ads report 512 even outside the allowed region.
     */
    public void doShowAD(String extra) {
        Log.d(TAG, "\u64ad\u653e\u5e7f\u544a");

        // Stored on the getInstance() singleton; null or empty becomes "", yet the callbacks below
        // receive the raw argument.
        if (extra == null || extra.isEmpty()) {
            getInstance().setExtra("");
        } else {
            getInstance().setExtra(extra);
        }
        // No settings yet: the game callback gets VIDEO with code 2, the show callback gets error
        // code 1, and a settings fetch starts without a callback, so this request itself is not
        // retried.
        if (Config.getInstance().getSetting() == null) {
            DialogPresenter.dismissLoadingDialog();
            Log.e("doShowAD", "\u5e7f\u544asetting\u4e3a\u7a7a");
            CallBackManager.getInstance().getmAdCallBack().onAdFailed(ADSDK.VIDEO, 2);
            GmAdError gmAdError = new GmAdError();
            gmAdError.setErrorCode(1);
            if (AdShowCallBackManager.getAdCallback() != null) {
                AdShowCallBackManager.getAdCallback().onAdFailed(extra, gmAdError);
            }
            GameHttpManager.doGetSysSetting(null);
        } else if (Config.getInstance().getSettingAdType().equals("adClosed") || (Config.getInstance().getSetting().getAds_rule().getPriority().equals("") && Config.getInstance().getSetting().getAds_rule().getPolls_num().equals(""))) {
            //广告被关闭
            DialogPresenter.dismissLoadingDialog();
            if (AdShowCallBackManager.getAdCallback() != null) {
                GmAdError gmAdError = new GmAdError();
                gmAdError.setErrorCode(2);
                AdShowCallBackManager.getAdCallback().onAdFailed(extra, gmAdError);
            }
            // 512 with "-1" is the same failure signal sent when the retry caps below are
            // exceeded.
            CallBackManager.makeCallBack(512, "-1");
        } else if (!Config.getInstance().isOverSeaIp()) {//地域限制播放广告功能
            // Reached only with ads enabled and isOverSeaIp false; reports onAdBaned rather than
            // onAdFailed, and sends 514 with "3" to the game.
            Log.e("doShowAD", "IP not support");
            if (AdShowCallBackManager.getAdCallback() != null) {
                AdShowCallBackManager.getAdCallback().onAdBaned(extra);
            }
            DialogPresenter.dismissLoadingDialog();
            CallBackManager.makeCallBack(514, "3");
        } else {
            // Both loaders' completion flags are cleared before anything is shown or loaded, so
            // each attempt starts as not completed.
            ADVideoGg.getInstance().GgRewardedVideoCompleted = false;
            ADVideoFb.getInstance().FbRewardedVideoCompleted = false;
            // A queued Facebook preload wins over a queued Google one; peek only tests for a
            // queued ad without removing it.
            if (ADVideoFb.getInstance().preLoadFbQueue.peek() != null) {
                // fb有预加载
                Log.d(TAG, "\u6709Fb\u9884\u52a0\u8f7d");
                ADVideoFb.getInstance().doFbPreLoadAsShow();

            } else if (ADVideoGg.getInstance().preLoadGgQueue.peek() != null) {
                // gg有预加载
                ADVideoGg.getInstance().doGgPreLoadAsShow();
                Log.d(TAG, "\u6709Gg\u9884\u52a0\u8f7d");
            } else {
                // fb gp 都未预加载，做轮循
                if (!Config.getInstance().getSetting().getAds_rule().getPriority().equals("")) {
                    // fb gg轮循
                    String[] split = Config.getInstance().getSetting().getAds_rule().getPriority().split(",");
                    // split drops trailing empty strings, so a priority of only commas, such as
                    // ",", gives length 0 and the method returns without any callback.
                    if (split.length < 1) {
                        return;
                    }
                    // With two priority entries the cap is 8, so when requestTimes reaches 9 both
                    // counters reset and failure is reported.
                    if (getInstance().getRequestTimes() > split.length * 4) {
                        ADSDK.getInstance().setRequestId(-1);
                        ADSDK.getInstance().setRequestTimes(0);
                        CallBackManager.makeCallBack(512, "-1");
                        return;
                    }
                    // Both loaders get the same slot list, but only the loader whose prefix
                    // matches slot 0 starts; an entry with neither fb_ nor gg_ starts nothing. The
                    // true argument here differs from the false passed by preLoadAds.
                    ADVideoFb.getInstance().init(split);
                    ADVideoGg.getInstance().init(split);
                    if (split[0].startsWith("fb_")) {
                        ADVideoFb.getInstance().preLoadFbAd(0, true);
                    } else if (split[0].startsWith("gg_")) {
                        ADVideoGg.getInstance().preLoadGgAd(0, true);
                    }
                } else if (!Config.getInstance().getSetting().getAds_rule().getPolls_num().equals("")) {
                    // 按比例轮循
                    String[] split = Config.getInstance().getSetting().getAds_rule().getPolls_list().split(",");
                    // Slot count is entries times polls_num; list a,b with polls_num 3 gives 6.
                    // parseInt throws NumberFormatException for a non-numeric polls_num.
                    String[] realNum = new String[split.length * Integer.parseInt(Config.getInstance().getSetting().getAds_rule().getPolls_num())];
                    int length = split.length * Integer.parseInt(Config.getInstance().getSetting().getAds_rule().getPolls_num());
                    // The cap is twice the slot count, 12 for 6 slots; unlike the priority branch,
                    // requestId is left unchanged here.
                    if (getInstance().getRequestTimes() > length * 2) {
                        getInstance().setRequestTimes(0);
                        // 出错
                        CallBackManager.makeCallBack(512, "-1");
                        return;
                    }
                    for (int j = 0; j < split.length * Integer.parseInt(Config.getInstance().getSetting().getAds_rule().getPolls_num()); j++) {
                        // The whole list is cycled, so a,b with polls_num 2 becomes a,b,a,b, the
                        // same slots as preLoadAds, which resumes from requestId in them.
                        realNum[j] = split[j % split.length];
                    }
                    // A polls_num of 0, or a polls_list of only commas, gives zero slots; the fill
                    // loop then runs no times, and returning here keeps realNum[0] from being
                    // read.
                    if (length < 1) {
                        return;
                    }
                    ADVideoFb.getInstance().init(realNum);
                    ADVideoGg.getInstance().init(realNum);
                    if (realNum[0].startsWith("fb_")) {
                        ADVideoFb.getInstance().preLoadFbAd(0, true);
                    } else if (realNum[0].startsWith("gg_")) {
                        ADVideoGg.getInstance().preLoadGgAd(0, true);
                    }
                }
            }
        }
    }

    // 预加载广告
    public void preLoadAds() {
        // Loads ahead without showing, passing false to the loaders. The priority branch restarts
        // at slot 0 each time, while the polls branch resumes after requestId.
        Log.d(TAG, "\u5f00\u59cb\u9884\u52a0\u8f7d");
        // As in doShowAD, a priority list wins over the polls. getSetting() must be non-null
        // here, or this throws.
        if (!Config.getInstance().getSetting().getAds_rule().getPriority().equals("")) {
            // fb gg轮循
            String[] split = Config.getInstance().getSetting().getAds_rule().getPriority().split(",");
            // No retry cap is applied on this path; requestTimes is neither checked nor reset.
            ADVideoFb.getInstance().init(split);
            ADVideoGg.getInstance().init(split);
            if (split[0].startsWith("fb_")) {
                ADVideoFb.getInstance().preLoadFbAd(0, false);
            } else if (split[0].startsWith("gg_")) {
                ADVideoGg.getInstance().preLoadGgAd(0, false);
            }
        } else if (!Config.getInstance().getSetting().getAds_rule().getPolls_num().equals("")) {
            // 按比例轮循
            String[] split = Config.getInstance().getSetting().getAds_rule().getPolls_list().split(",");
            int pollsNum = Integer.parseInt(Config.getInstance().getSetting().getAds_rule().getPolls_num());

            // The outer loop counts rounds and the inner loop copies the list in order, so index
            // fills every slot from 0 to length - 1 without gaps.
            String[] realNum = new String[split.length * pollsNum];
            int index = 0;
            for (int i = 0; i < pollsNum; i++) {
                for (int j = 0; j < split.length; j++) {
                    realNum[index] = split[j];
                    index++;
                }
            }
            ADVideoFb.getInstance().init(realNum);
            ADVideoGg.getInstance().init(realNum);

            // Wraps when the next slot would be past the end: with 4 slots and requestId 3, 3 + 1
            // >= 4, so loading restarts at slot 0. With requestId -1 the else branch loads slot 0
            // instead.
            if (getRequestId() + 1 >= realNum.length) {
                if (realNum[0].startsWith("fb_")) {
                    ADVideoFb.getInstance().preLoadFbAd(0, false);
                } else if (realNum[0].startsWith("gg_")) {
                    ADVideoGg.getInstance().preLoadGgAd(0, false);
                }
            } else {
                Log.d(TAG, "getRequestId=" + getRequestId());
                // 从下一个轮循位置继续加载
                if (realNum[getRequestId() + 1].startsWith("fb_")) {
                    ADVideoFb.getInstance().preLoadFbAd(getRequestId() + 1, false);
                } else if (realNum[getRequestId() + 1].startsWith("gg_")) {
                    ADVideoGg.getInstance().preLoadGgAd(getRequestId() + 1, false);
                }
            }

        }
    }

}
