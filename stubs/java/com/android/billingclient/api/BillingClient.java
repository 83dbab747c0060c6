package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing (an app-store service that cannot be had here). The store answers
 * unpaid: a purchase flow ends with USER_CANCELED, unless a test has called {@link #purchaseByTest}
 * for that product. Purchases it hands out stay owned until consumed, so a second flow for the same
 * product answers ITEM_ALREADY_OWNED. All clients of the process share one store.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0, USER_CANCELED = 1, ERROR = 6, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<Purchase> queued = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test-only: the next billing flow for this purchase's product ends with it (signed by the test). */
    public static synchronized void purchaseByTest(String json, String signature) throws JSONException {
        queued.add(new Purchase(json, signature));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener l) {
            listener = l;
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases, whereas Play Billing's build throws
         * IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "billing stand-in code " + code);
    }

    public void startConnection(BillingClientStateListener l) {
        // Always reports OK on the main looper and never calls onBillingServiceDisconnected,
        // whereas Play Billing connects to the Play Store service and can fail.
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
        List<Purchase> copy;
        synchronized (BillingClient.class) {
            copy = new ArrayList<>(owned);
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), copy));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        // Every product asked for gets details, known or not, whereas Play Billing returns only
        // products the store knows.
        for (QueryProductDetailsParams.Product product : p.products) list.add(new ProductDetails(product.id));
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetails.getProductId();
        synchronized (BillingClient.class) {
            Purchase bought = null;
            for (Purchase p : owned) if (productId.equals(p.getProductId())) {
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return result(BillingResponseCode.OK);
            }
            for (Purchase p : queued) if (productId.equals(p.getProductId())) bought = p;
            if (bought == null) {
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            } else {
                queued.remove(bought);
                owned.add(bought);
                List<Purchase> list = new ArrayList<>();
                list.add(bought);
                main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
            }
        }
        return result(BillingResponseCode.OK);
    }

    private static synchronized Purchase ownedByToken(String token) {
        for (Purchase p : owned) if (p.getPurchaseToken().equals(token)) return p;
        return null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
        Purchase purchase = ownedByToken(p.token);
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null) {
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                synchronized (BillingClient.class) {
                    owned.set(owned.indexOf(purchase), new Purchase(json.toString(), purchase.getSignature()));
                }
                code = BillingResponseCode.OK;
            } catch (JSONException e) {
                code = BillingResponseCode.ERROR;
            }
        }
        int c = code;
        main.post(() -> l.onAcknowledgePurchaseResponse(result(c)));
    }

    public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
        Purchase purchase = ownedByToken(p.token);
        synchronized (BillingClient.class) {
            owned.remove(purchase);
        }
        main.post(() -> l.onConsumeResponse(result(purchase == null ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.OK), p.token));
    }
}
