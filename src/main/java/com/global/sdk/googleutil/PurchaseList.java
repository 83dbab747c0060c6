/*
 * Wraps the Google Play Billing client in a one-shot query. queryOwned builds and connects a fresh
 * client, asks for owned in-app purchases, and hands the client and the list to an OwnedListener;
 * RegistrationConfig in the same package uses it too. doGetList turns that list into the JSON text
 * it gives to the game's GlobalCallback.
 */
package com.global.sdk.googleutil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.global.sdk.GMSDK;
import com.global.sdk.listenner.GlobalCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** The Google Play purchases the player owns (not yet consumed), as a JSON array of purchase data. */
public class PurchaseList {
    private static final PurchaseList instance = new PurchaseList();

    public static PurchaseList getInstance() {
        return instance;
    }

    public interface OwnedListener {
        void onOwned(BillingClient client, List<Purchase> purchases);

        void onFailed(String msg);
    }

    /** Connects a billing client of its own and asks it for the owned in-app purchases. */
    static void queryOwned(OwnedListener listener) {
        // A new client is built on each call; its purchase-update listener does nothing because
        // this client only queries and never buys.
        BillingClient client = BillingClient.newBuilder(GMSDK.getActivity()).enablePendingPurchases()
                .setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onFailed(result.getDebugMessage());
                    return;
                }
                // The query is made only after setup reports OK; any other setup code goes to
                // onFailed with the library's debug message.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (r, list) -> {
                            if (r.getResponseCode() == BillingClient.BillingResponseCode.OK) listener.onOwned(client, list);
                            else listener.onFailed(r.getDebugMessage());
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A dropped connection is reported as a failure with a fixed message.
                listener.onFailed("Billing Service Disconnected");
            }
        });
    }

    public void doGetList(GlobalCallback callback) {
        queryOwned(new OwnedListener() {
            @Override
            public void onOwned(BillingClient client, List<Purchase> purchases) {
                JSONArray array = new JSONArray();
                try {
                    // Each purchase's original JSON is parsed back into an object, so the result
                    // is an array of objects such as "[{...},{...}]", and no owned purchases give
                    // "[]". One unparsable purchase fails the whole call, and nothing reaches
                    // onSuccess.
                    for (Purchase p : purchases) array.put(new JSONObject(p.getOriginalJson()));
                } catch (Exception e) {
                    callback.onFailed(e.getMessage());
                    return;
                }
                callback.onSuccess(array.toString());
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
