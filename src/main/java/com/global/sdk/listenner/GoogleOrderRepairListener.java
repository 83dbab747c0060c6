package com.global.sdk.listenner;

import com.global.sdk.model.PayNotifyBean;

import org.json.JSONArray;

/** Outcome of repairing a Google order: credited, failed, or several orders it may belong to. */
public interface GoogleOrderRepairListener {
    void onSuccess();

    void onFailed();

    void onOrderMultiple(JSONArray orderList, PayNotifyBean bean);
}
