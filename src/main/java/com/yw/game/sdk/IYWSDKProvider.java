/*
 * Declares the single facade a game calls for SDK features: account steps, payment, event
 * tracking, the floating widget and menubar, sharing, real-name data, a balance query, plus the
 * extra operations and lifecycle hooks that the narrower interfaces in this package also declare.
 * Unlike the channel contract, init, login, logout, pay and exit take no callback, so their
 * results cannot come back through these signatures.
 */
package com.yw.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yw.game.sdk.callback.OnGMADCallback;
import com.yw.game.sdk.callback.OnGMBindCallback;
import com.yw.game.sdk.callback.OnGMPlayVideoCallback;
import com.yw.game.sdk.callback.OnGMQueryBindCallback;
import com.yw.game.sdk.callback.OnGetBalanceCallback;
import com.yw.game.sdk.callback.OnRealNameCallback;
import com.yw.game.sdk.callback.OnShareCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @note 接口供应商，调用策略
 * 
 */
public interface  IYWSDKProvider {

	/**
	 * init, login, logout and pay share one shape: the Activity plus a JSONObject whose keys this
	 * contract does not fix.
	 */
	public void init(Activity activity, JSONObject params);

	public void login(Activity activity, JSONObject params);

	public void logout(Activity activity, JSONObject params);

	public void pay(Activity activity, JSONObject params);

	public void adjustTrackEvent(Activity mActivity, JSONObject params);

	public void firebaseAnalyticsEvent(Activity mActivity, String eventName, JSONObject params);

	/**
	 * 初始化SDK所需参数
	 * @param activity
	 * @param hashMap
	 */
	public void setExtraData(Activity activity, HashMap<String,Object> hashMap);

	/**
	 * 悬浮球（客服）
	 * @param visible
	 */
	public void addWidget(Activity activity, boolean visible);

	/**
	 * 隐藏悬浮球（客服）
	 */
	public void removeWidget(Activity activity);

	/**
	 * These hooks have the same argument lists as the lifecycle interface in this package, so an
	 * implementation can forward each one unchanged.
	 */
	public void onNewIntent(Activity act, Intent intent);
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);
	public void onResume(Activity act);
	public void onRestart(Activity act);
	public void onStart(Activity act);
	public void onPause(Activity act);
	public void onStop(Activity act);
	public void onDestroy(Activity act);

	/**
	 * 显示菜单栏
	 * @param activity
	 */
	void showMenubar(Activity activity);

	/**
	 * 隐藏菜单栏
	 * @param activity
	 */
	void hideMenubar(Activity activity);

	/**
	 * 退出
	 */
	public void exit(Activity mActivity, JSONObject jsonObject);
	/**
	 * A synchronous query answered by the returned boolean, unlike the callback-driven methods
	 * around it.
	 */
	public boolean hasLogout(Activity mActivity);

	//客服中心
	void showServiceCenter(Activity activity);

	//帮助中心
	void showQuestions(Activity activity);

	//分享
	void share(Activity activity, int shareWay, String shareType, List<Uri> uriImageList, List<Bitmap> bitmapImageList, OnShareCallback callback);

	//防沉迷相关
	void getRealNameInfo(Activity mActivity, OnRealNameCallback realNameCallback);

	//应用宝余额查询
	void getYinYongBaoBalance(Activity activity, JSONObject params, OnGetBalanceCallback callback);

	//gm88支持
	//查询绑定
	public  void doQueryBind(Activity mActivity, JSONObject extDatas, OnGMQueryBindCallback callback);

	//显示广告
	public void doShowAD(Activity mActivity, JSONObject extDatas, OnGMADCallback callback);

	/**
	 * 显示绑定弹窗
	 */
	public void showBind(Activity mActivity, JSONObject extDatas, OnGMBindCallback callback);
	/**
	 * From here to doEventInfo the signatures match the extra-operations interface in this package
	 * one for one, so an implementation can delegate them directly.
	 */
	public void playVideo(Activity mActivity, String videoPath, int videoTime, OnGMPlayVideoCallback callback);
	public void doCPShareLink(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback);
	public void doCPShareImage(Activity mActivity, String title, String description, String url, OnShareCallback shareCallback);
	public void doCPShareLocalImage(Activity mActivity, String title, String description, String imagePath, OnShareCallback shareCallback);
	public void doShare(Activity activity, JSONObject jsonObject, OnShareCallback callback);
	public void doEventInfo(Activity mActivity, String result);

	/**
	 * Differs from the matching extra-operations method only by its leading Activity, which has to
	 * be dropped when delegating.
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
