package com.global.sdk.util;

import com.android.billingclient.api.Purchase;
import com.global.sdk.model.PayNotifyBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Google purchases not yet confirmed by the server, kept in the preferences: stored when Google
 * reports the purchase, removed once the server has credited it, resent by the order repair.
 */
public class PayInfoOrder {
    private static final String KEY = "gm_pay_notify_failed";

    /**
     * Appends without looking for an entry of the same purchase; when needOrderId is false an
     * empty order id is stored.
     */
    public static synchronized void doPaySucc(int responseCode, String purchaseData, String signature, String purchaseId,
                                              Purchase purchase, String notifyUrl, String developerPayload, boolean needOrderId) {
        List<PayNotifyBean> list = doGetNotifyFailed();
        PayNotifyBean bean = new PayNotifyBean();
        bean.setOrderId(needOrderId ? purchase.getOrderId() : "");
        bean.setPurchaseData(purchaseData);
        bean.setDataSignature(signature);
        bean.setPurchaseId(purchaseId);
        bean.setNotifyUrl(notifyUrl);
        bean.setDeveloperPayload(developerPayload);
        bean.setOrderTime(purchase.getPurchaseTime());
        list.add(bean);
        save(list);
    }

    public static synchronized List<PayNotifyBean> doGetNotifyFailed() {
        // A missing key reads as "[]", which is an empty list.
        List<PayNotifyBean> list = new Gson().fromJson(SharedPreferencesUtil.getString(KEY, "[]"),
                new TypeToken<List<PayNotifyBean>>() { }.getType());
        // A null result from Gson becomes a new empty list, so callers can always add to it.
        return list == null ? new ArrayList<>() : list;
    }

    /** The server has the purchase: its entry (same purchase data) is dropped. */
    public static synchronized void doNotifySucc(String purchaseData, String signature, String orderId) {
        List<PayNotifyBean> list = doGetNotifyFailed();
        // Matched on purchase data only; signature and orderId play no part. Every matching entry
        // is removed.
        list.removeIf(b -> purchaseData.equals(b.getPurchaseData()));
        save(list);
    }

    /** Index of the entry for this purchase id, -1 when there is none. */
    public static synchronized int dogetNotifyFailedPosition(String purchaseId) {
        List<PayNotifyBean> list = doGetNotifyFailed();
        for (int i = 0; i < list.size(); i++) {
            // This index is into the list as read now, and a later save can shift it.
            if (StringUtils.isEquals(purchaseId, list.get(i).getPurchaseId())) return i;
        }
        return -1;
    }

    private static void save(List<PayNotifyBean> list) {
        SharedPreferencesUtil.saveString(KEY, new Gson().toJson(list));
    }
}
