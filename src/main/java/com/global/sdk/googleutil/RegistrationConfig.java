/*
 * Both public methods run PurchaseList.queryOwned and then filter the owned purchases with
 * isReward, so every request opens its own billing connection. checkRegistration only collects and
 * reports. consumeRegistationPurchase picks one matching reward, starts consuming it, and reports
 * when Google Play answers.
 */
package com.global.sdk.googleutil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Google Play pre-registration rewards: owned purchases without a Google order id. checkRegistration
 * reports them as callback 1201 (a JSON array of {productId, orderId = purchase token}) or 1202 when
 * there are none; consumeRegistationPurchase consumes one after the game gave the gift (1203, or
 * 1204 when it is not owned or cannot be consumed).
 */
public class RegistrationConfig {
    private static final RegistrationConfig instance = new RegistrationConfig();

    public static RegistrationConfig getInstance() {
        return instance;
    }

    private static boolean isReward(Purchase p) {
        // A reward is a purchase with no Google order id that is fully PURCHASED; pending
        // purchases are left out until they complete.
        return StringUtils.isEmpty(p.getOrderId()) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

    public void checkRegistration(boolean notifyGame) {
        PurchaseList.queryOwned(new PurchaseList.OwnedListener() {
            @Override
            public void onOwned(BillingClient client, List<Purchase> purchases) {
                JSONArray rewards = new JSONArray();
                // The try wraps the whole loop, so a purchase whose JSON cannot be read stops the
                // scan, and only the rewards found before it are reported.
                try {
                    for (Purchase p : purchases) {
                        if (isReward(p)) rewards.put(new JSONObject().put("productId",
                                new JSONObject(p.getOriginalJson()).getString("productId")).put("orderId", p.getPurchaseToken()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With notifyGame false the query still runs, but its result is dropped.
                if (!notifyGame) return;
                if (rewards.length() > 0) CallBackManager.makeCallBack(1201, rewards.toString());
                else CallBackManager.makeCallBack(1202);
            }

            @Override
            public void onFailed(String msg) {
                // A failed query is reported as 1202, the same code as no rewards, with the
                // message as data.
                if (notifyGame) CallBackManager.makeCallBack(1202, msg);
            }
        });
    }

    public void consumeRegistationPurchase(String productType, String orderId) {
        PurchaseList.queryOwned(new PurchaseList.OwnedListener() {
            @Override
            public void onOwned(BillingClient client, List<Purchase> purchases) {
                for (Purchase p : purchases) {
                    try {
                        // Matches by product id. A non-empty orderId must also equal the purchase
                        // token, while an empty one takes the first reward of that product.
                        if (!isReward(p) || !productType.equals(new JSONObject(p.getOriginalJson()).getString("productId"))
                                || (StringUtils.isNoEmpty(orderId) && !orderId.equals(p.getPurchaseToken()))) continue;
                        JSONObject done = new JSONObject().put("productId", productType).put("orderId", p.getPurchaseToken());
                        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(p.getPurchaseToken()).build(),
                                (r, token) -> CallBackManager.makeCallBack(r.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        ? 1203 : 1204, done.toString()));
                        // Only one purchase is consumed per call; returning here keeps the 1204
                        // below from firing while the consume result is pending.
                        return;
                    } catch (Exception e) {
                        // Here the try is per purchase, so an unreadable purchase is skipped and
                        // the scan goes on.
                        e.printStackTrace();
                    }
                }
                CallBackManager.makeCallBack(1204, productType);
            }

            @Override
            public void onFailed(String msg) {
                CallBackManager.makeCallBack(1204, msg);
            }
        });
    }
}
