package com.global.sdk.ui.bridge;

import com.global.sdk.GMSDK;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.model.OrderInfoBean;
import com.global.sdk.model.PayInfo;
import com.global.sdk.ui.GooglePayManager;
import com.global.sdk.ui.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates the server order for the game's order and starts its payment: Google Play, or the web pay
 * page when the order asks for it (fromNoLimitPay "1") or the channel has no Google billing (qoo).
 * A refused order ends as 202 with errorno 6.
 */
public class CreateOrderInfo {
    private static final CreateOrderInfo instance = new CreateOrderInfo();

    public static CreateOrderInfo getInstance() {
        return instance;
    }

    public void createOrder(OrderInfoBean bean) {
        boolean web = "1".equals(bean.getFromNoLimitPay()) || Config.getInstance().getQoo();
        String payType = web ? "esgpay" : "google";
        GameHttpManager.doCreatOrder(GMSDK.getActivity(), payType, "0", 0, bean.getNotifyUrl(), bean.getProductName(),
                bean.getProductPrice(), bean.getProductId(), bean.getDeveloperinfo(), bean.getRoleId(), bean.getServerId(),
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject order = new JSONObject(result);
                            if (web) {
                                JSONObject payInfo = new JSONObject().put("productName", bean.getProductName())
                                        .put("productId", bean.getProductId()).put("price", bean.getProductPrice())
                                        .put("roleid", bean.getRoleId()).put("serverid", bean.getServerId())
                                        .put("extra", bean.getDeveloperinfo()).put("notifyUrl", bean.getNotifyUrl());
                                WebViewActivity.startH5(GMSDK.getActivity(), order.getJSONObject("channel_order_info").getString("pay_url"),
                                        payInfo.toString(), payType, 0, "");
                            } else {
                                Config.getInstance().setmPayInfo(new PayInfo(order.getString("order_id"), bean.getNotifyUrl(), bean.getProductId()));
                                GooglePayManager.doPay(bean.getProductId());
                            }
                        } catch (JSONException e) {
                            onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        try {
                            CallBackManager.makeCallBack(202, new JSONObject().put("errorno", 6).put("errorMsg", msg));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
