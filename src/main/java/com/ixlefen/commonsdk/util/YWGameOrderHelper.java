/*
 * Records pending payment orders in a local SQLite table and re-verifies them later. An order is
 * built from payment JSON and inserted. It is read back only if it was created within the last 24
 * hours and belongs to the current open id. Each order read back is sent to YWCommonSDKTask for a
 * check and deleted from the table once that check succeeds. Pending orders are either shown in a
 * dialog before channel payment goes on, or checked silently in bulk; each database call builds a
 * fresh open helper.
 */
package com.ixlefen.commonsdk.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixlefen.YWCommonApplication;
import com.ixlefen.commonsdk.callback.OnCommonSDKPayQueryCallback;
import com.ixlefen.commonsdk.database.YWGameDataBaseOpenHelper;
import com.ixlefen.commonsdk.entity.YWGameOrderInfo;
import com.ixlefen.commonsdk.tasks.YWCommonSDKTask;
import com.ixlefen.commonsdk.ui.purchase.OnOrderCheckComplete;
import com.ixlefen.commonsdk.ui.purchase.OrderCheckListDialog;
import com.yw.game.sdk.utils.DateTimeUtil;
import com.yw.game.sdk.utils.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YWGameOrderHelper {
	
	private static final String TAG = "YWGameOrderHelper";
	/**
	 * Converted to milliseconds in the query: 24 × 60 × 60 × 1000 = 86,400,000, well inside int
	 * range.
	 */
	private static final int ORDER_CHECK_VALID_HOURS = 24;// 订单检查时限(小时)，不在此时效内的订单不进行检查

	/**构造YWGameOrderInfo**/
	public static YWGameOrderInfo getYWGameOrderInfo(JSONObject jsonObj){
		// optDouble gives NaN and optString gives an empty string for missing keys, so an info
		// object is built even from incomplete JSON.
		double amount = jsonObj.optDouble("amount");
		String productName = jsonObj.optString("productName");
		String ywOrderId = jsonObj.optString("ywOrderId");
		// The creation time comes from the device clock at this call. The whole JSON is kept as
		// payParams so orderCheck can rebuild it.
		String orderCreateDateTime = DateTimeUtil.format("yyyy-MM-dd HH:mm:ss", new Date());
		return new YWGameOrderInfo(ywOrderId, orderCreateDateTime, productName, amount, jsonObj.toString(), YWCommonApplication.getOpenId());
	}
	
	/**创建ywgamedatabase辅助类**/
	public static YWGameDataBaseOpenHelper getYWGameOrderDBOpenHelper(Context context){
		// A new helper is returned on every call; of this class's callers, only the query closes
		// the database it opens.
		return new YWGameDataBaseOpenHelper(
				context, 
				SQLConst.YWGAME_DB_NAME_ORDERINFO,
				SQLConst.YWGAME_DB_VERSION, 
				SQLConst.YWGAME_DB_ORDERINFO_TABLE_CREATE_SQL);
	}
	
	public static boolean insertOrderInfoToDB(Context context, YWGameOrderInfo orderInfo){
		L.d(TAG, "insertOrderInfoToDB(), orderInfo:" + orderInfo.toString());
		YWGameDataBaseOpenHelper dbOpenHelper = getYWGameOrderDBOpenHelper(context);
		ContentValues cv = new ContentValues();
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERID, orderInfo.getYwOrderId());
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_PRODUCTNAME, orderInfo.getProductName());
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERCREATETIME, orderInfo.getOrderCreateDateTime());
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_AMOUNT, orderInfo.getAmount());
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_PAYPARAMS, orderInfo.getPayParams());
		cv.put(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_YWOPENID, orderInfo.getYwOpenId());
		// insert returns -1 on failure and the new row id otherwise, so > -1 means the row was
		// written.
		return dbOpenHelper.getSqLiteWriteDatabase().insert(SQLConst.YWGAME_TABLE_NAME_ORDERINFO, null, cv) > -1;
	}
	
	public static boolean deleteOrderInfoFromDB(Context context, YWGameOrderInfo orderInfo){
		L.d(TAG, "deleteOrderInfoFromDB()");
		YWGameDataBaseOpenHelper dataBaseHelper = getYWGameOrderDBOpenHelper(context);
		// Matches on order id, so every row with that id is removed; the id is bound as a
		// parameter.
		String deleteStr = "delete from " + SQLConst.YWGAME_TABLE_NAME_ORDERINFO + " where " + SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERID + " = ?";
		try {
			// Only SQLException is caught; true means the statement ran, even if no row matched.
			dataBaseHelper.getSqLiteWriteDatabase().execSQL(deleteStr, new Object[]{orderInfo.getYwOrderId()});
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static List<YWGameOrderInfo> queryYWGameOrderFromDB(Context context){
		L.e(TAG, "queryYWGameOrderFromDB()");
		List<YWGameOrderInfo> ywGameOrderList = new ArrayList<YWGameOrderInfo>();
		// The cutoff is now minus 24 hours. The comparison below is between strings, so the cutoff
		// must use the stored yyyy-MM-dd HH:mm:ss layout to be meaningful.
		String lastDateTime = DateTimeUtil.times(System.currentTimeMillis() - ORDER_CHECK_VALID_HOURS * 60 * 60 * 1000);
		L.e(TAG, "lastDateTime:" + lastDateTime);
		YWGameDataBaseOpenHelper ywGameDBOpenHelper = getYWGameOrderDBOpenHelper(context);
		SQLiteDatabase mDatabase = ywGameDBOpenHelper.getSqLiteReadDatabase();
		// Selects all columns for rows newer than the cutoff that belong to the current open id;
		// rows for other accounts stay in the table untouched.
		Cursor c = mDatabase.query(
				SQLConst.YWGAME_TABLE_NAME_ORDERINFO, 
				null, 
				SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERCREATETIME + " > ? and " + SQLConst.YWGAME_TABLE_ORDERINFO_KEY_YWOPENID + " = ?", 
				new String[]{lastDateTime, YWCommonApplication.getOpenId()}, 
				null, 
				null, 
				null);
		// moveToFirst is false on an empty result, which leaves the list empty.
		if (c.moveToFirst()) {
			int rowNum = c.getCount();
			for(int i = 0; i < rowNum; i++) {
				c.moveToPosition(i);
				c.getInt(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ID));
				String orderId = c.getString(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERID));
				String productName = c.getString(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_PRODUCTNAME));
				String createTime = c.getString(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_ORDERCREATETIME));
				double amount = c.getDouble(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_AMOUNT));
				String payParams = c.getString(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_PAYPARAMS));
				String openId = c.getString(c.getColumnIndex(SQLConst.YWGAME_TABLE_ORDERINFO_KEY_YWOPENID));
				ywGameOrderList.add(new YWGameOrderInfo(orderId, createTime, productName, amount, payParams, openId));
			}
		}
		// The list holds values already read out of the cursor, so it stays usable after both are
		// closed.
		c.close();
		mDatabase.close();
		L.e(TAG, "fall order size:" + ywGameOrderList.size());
		return ywGameOrderList;
	}

	/**
	 * Reports the outcome of one order check: onSuccess after the check passes and the row is
	 * deleted, onError when the task reports an error.
	 */
	static public interface OnCheckPayComplete{
		void onSuccess();
		void onError();
	}
	
	/**
	 * 显示补单页面
	 */
	public static void showYWGameNeedCheckOrderList(final Activity activity, final OnOrderCheckComplete callback) {
		List<YWGameOrderInfo> anomalyOrderList = queryYWGameOrderFromDB(activity);
		// With no pending orders, channel payment continues at once; otherwise it continues only
		// when the dialog reports completion.
		if(null != anomalyOrderList && anomalyOrderList.size() > 0){
			OrderCheckListDialog.showOrderCheckListDialog(activity, anomalyOrderList, new OnOrderCheckComplete() {
				
				@Override
				public void continueChannelPay() {
					callback.continueChannelPay();
				}
			});
		}else{
			callback.continueChannelPay();
		}
	}
	
	/**
	 * 自动补单
	 */
	public static void autoCheckAllOrder(final Activity activity) {
		// Checks start one after another without waiting; each result is only logged, and
		// orderCheck removes the rows that succeed.
		List<YWGameOrderInfo> anomalyOrderList = queryYWGameOrderFromDB(activity);
		if(null != anomalyOrderList && anomalyOrderList.size() > 0){
			Iterator<YWGameOrderInfo> iterator = anomalyOrderList.iterator();
			while(iterator.hasNext()){
				YWGameOrderInfo orderInfo = iterator.next();
				orderCheck(activity, orderInfo, new OnCheckPayComplete() {
					
					@Override
					public void onSuccess() {
						L.d(TAG, "自动补单成功");
					}
					
					@Override
					public void onError() {
						L.e(TAG, "自动补单失败");
					}
				});
			}
		}
	}
	
	/**
	 * 补单
	 */
	public static void orderCheck(final Activity activity, final YWGameOrderInfo orderInfo, final OnCheckPayComplete callback){
		String payParams = orderInfo.getPayParams();
		JSONObject payParamsToJson;
		try {
			// If the stored payParams fails to parse, the exception is only printed and the
			// callback receives neither onSuccess nor onError.
			payParamsToJson = new JSONObject(payParams);
			YWCommonSDKTask.getInstance().orderCheck(
					activity, 
					payParamsToJson, 
					orderInfo, 
					new OnCommonSDKPayQueryCallback() {
						
						@Override
						public void onSuccess(JSONObject result) {
							L.e(TAG, "Active checkPay() success");
							// A failed delete is only logged and success is still reported; the
							// leftover row may be checked again while it is under 24 hours old.
							if(!deleteOrderInfoFromDB(activity, orderInfo)){
								L.e(TAG, "数据库-订单 删除失败，但反查成功，可以忽略");
							}
							callback.onSuccess();
						}
						
						@Override
						public void onError(int errorCode, String errorMsg) {
							// The row stays in the table, so later queries pick the order up again
							// until it ages past the 24-hour window.
							L.e(TAG, "Active checkPay() onError, errorMsg:" + errorMsg + ", orderInfo:" + orderInfo.toString());
							callback.onError();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
