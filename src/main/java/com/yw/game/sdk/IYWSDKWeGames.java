/*
 * Declares tracking, floating widget, click listener and sharing calls. Only share takes an
 * Activity, so the other methods get no Activity from their caller.
 */
package com.yw.game.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yw.game.sdk.callback.OnShareCallback;
import com.yw.game.sdk.callback.OnWeGameClickCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * @note 接口供应商，调用策略
 * 
 */
public interface  IYWSDKWeGames {

	public void adjustTrackEvent(JSONObject params);

	public void firebaseAnalyticsEvent(String eventName, JSONObject params);

	/**
	 * 悬浮球（客服）
	 * @param visible
	 */
	public void addWidget(boolean visible);

	/**
	 * 隐藏悬浮球（客服）
	 */
	public void removeWidget();

	public void setClickListener(OnWeGameClickCallback listener);

	/**
	 * Carries the same share data as the provider's share method, but the callback comes before
	 * the two image lists.
	 */
	public void share(Activity activity, int shareWay, String shareType, OnShareCallback callback,
					  List<Uri> uriImageList, List<Bitmap> bitmapImageList);

}
