/*
 * Holds a Gson-based conversion of a JSON string into an order-info object, which logs the parsed
 * result; the class cannot be instantiated.
 */
package com.ixlefen.commonsdk.util;

import com.google.gson.Gson;
import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.yw.game.sdk.utils.L;

public class JSONUtil {
	private static final String TAG = "JSONUtil";
	
	private JSONUtil(){
		throw new UnsupportedOperationException("cannnot initiate this class");
	}

	private static YWGameOrderInfo jsonStrToBean(String jsonStr){
		Gson gson = new Gson();
		YWGameOrderInfo orderInfo = gson.fromJson(jsonStr, YWGameOrderInfo.class);
		L.d(TAG, "orderInfo:" + orderInfo.toString());
		return orderInfo;
	}
}
