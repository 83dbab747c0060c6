/*
 * Runs in-app purchases through the Play Billing client and reports how each one ends to the game
 * and to analytics. initGoogleBilling builds the shared BillingClient, and its listener passes
 * every purchase-flow result to onBillingResult. doPay looks up a product and launches the
 * purchase flow. Each purchased result goes to doPostPaySucc, which posts it to the game server
 * and then acknowledges it, consumes it after a delay and logs many analytics events. Purchases
 * whose server notification failed are retried through doOrderRepair, using either the locally
 * stored list or the unacknowledged purchases the billing client still holds. Outcomes reach the
 * caller through CallBackManager codes 200, 201 and 202.
 */
package com.global.sdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.AfFbEvent;
import com.global.sdk.base.Config;
import com.global.sdk.googleutil.Security;
import com.global.sdk.listenner.GoogleOrderRepairListener;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.PayNotifyBean;
import com.global.sdk.ui.dialog.OrderRepairDialog;
import com.global.sdk.util.ConfigManager;
import com.global.sdk.util.PayInfoOrder;
import com.global.sdk.util.SerializeUtils;
import com.global.sdk.util.SharedPreferencesUtil;
import com.gm88.gmutils.SDKLog;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose billingClient is static and shared by instance and static methods alike. doPay,
 * handlePurchase and every query or repair method therefore work only after initGoogleBilling has
 * built the client.
 */
public class GooglePayManager {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GooglePayManager mInstance = null;
    /**
     * Assigned only in initGoogleBilling. Every billing call in this class dereferences it, so
     * calling doPay, a repair method or the consume helpers before initGoogleBilling throws
     * NullPointerException.
     */
    private static BillingClient billingClient;
    private static String TAG = "GooglePayManager";
    /**
     * Multiplied by 2000, this gives the 2000 ms wait before consumption that both doPostPaySucc
     * and doOrderRepair schedule after acknowledging.
     */
    private final int consumeDelay = 1;

    /**
     * Read once, when the class is first initialised, so ConfigManager must already hold the
     * billing key at that moment. Only verifyValidSignature uses it.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = ConfigManager.getInstance().getGoogle_billing();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton.
     * getInstance must therefore first run on a thread that has a Looper, normally the main
     * thread, and the delayed consume runnables run on that thread.
     */
    private Handler handler = new Handler();

    private boolean isNeedDrop = false;
    /**
     * Passed as the last argument of every PayInfoOrder.doPaySucc call in onBillingResult.
     * openDebugDropOrder is the only method here that changes it.
     */
    private boolean isNeedOrderId = true;

    public GooglePayManager() {

    }

    /**
     * The unsynchronised first check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static GooglePayManager getInstance() {
        if (mInstance == null) {
            synchronized (GooglePayManager.class) {
                if (mInstance == null) {
                    mInstance = new GooglePayManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化google返回监听
     */
    public void initGoogleBilling() {

        Log.d(TAG, "Purchase init");

        // Every purchase-flow result, whatever its response code, arrives here and is handed to
        // onBillingResult. This listener is the only route from launchBillingFlow back into the
        // class.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                Log.i(TAG, "onPurchasesUpdated!!");
                onBillingResult(billingResult, purchases);
            }
        };
        // Each call builds a new client and replaces the shared one, using the current activity
        // from GMSDK as context. enablePendingPurchases allows the flow to return PENDING
        // purchases, which onBillingResult reports as errorno 3.
        billingClient = BillingClient.newBuilder(GMSDK.getActivity())
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();

        // Setup finishes asynchronously and both callbacks only write logs. Readiness is not
        // stored anywhere in this class, so other methods call the client without checking it.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                Log.i(TAG, "billingResult Code=" + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    Log.i(TAG, "Init success,The BillingClient is ready");
                } else {
                    Log.i(TAG, "Init failed,The BillingClient is not ready,code=" + responseCode + "\nMsg=" + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "Init failed,Billing Service Disconnected,The BillingClient is not ready");
            }
        });
    }

    /**
     * Order id of the last PURCHASED result that onBillingResult handled. A second delivery of the
     * same order is dropped by comparing against it.
     */
    String mOrderId = "";

    /**
     * Maps a billing result to a caller callback. OK with a non-null list walks each purchase;
     * USER_CANCELED gives 201; ITEM_ALREADY_OWNED gives 202 with errorno 1 and consumes the owned
     * items; any other code gives 202 with errorno 2. Only purchases in the PURCHASED state go on
     * to the server notification in doPostPaySucc.
     */
    private void onBillingResult(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Log.i(TAG, "Purchase success");
                    int responseCode = billingResult.getResponseCode();
                    String purchaseData = purchase.getOriginalJson();
                    String dataSignature = purchase.getSignature();
                    String orderId = "";
                    try {
                        // A parse failure is only printed here, and orderId keeps its initial
                        // value for the duplicate check below.
                        orderId = new JSONObject(purchaseData).getString("orderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A repeated order id returns from the whole method, not only from this
                    // iteration, so any purchases after it in the same list are not looked at.
                    if (mOrderId.equals(orderId)) {
                        return;
                    }
                    // Recorded before the server post starts, so the same order delivered again
                    // while that post is still running is also ignored.
                    mOrderId = orderId;

                    SDKLog.i(TAG, "responseCode： " + responseCode);
                    SDKLog.i(TAG, "purchaseData： " + purchaseData);
                    SDKLog.i(TAG, "dataSignature： " + dataSignature);

                    // Expects Config to hold the pay info of the order being bought. Its payload
                    // and purchase id are read without a null check, and only the notify URL falls
                    // back to an empty string.
                    try {
                        SDKLog.e(TAG, purchase.getOrderId() + Config.getInstance().getmPayInfo().getDeveloperPayload());
                        String notifyUrl;
                        if (Config.getInstance().getmPayInfo().getNotify_url() == null) {
                            notifyUrl = "";
                        } else {
                            notifyUrl = Config.getInstance().getmPayInfo().getNotify_url();
                        }
                        String developerPayload = Config.getInstance().getmPayInfo().getDeveloperPayload();
                        // Runs before the server post, with the same purchase data and signature
                        // and with isNeedOrderId. The log line after it prints the
                        // doGetNotifyFailed list, which the two repair entry points later walk.
                        PayInfoOrder.doPaySucc(billingResult.getResponseCode(), purchaseData, dataSignature, Config.getInstance().getmPayInfo().getPurchaseId(),
                                purchase, notifyUrl, developerPayload, isNeedOrderId);
                        SDKLog.e(TAG, "doPaySucc... " + PayInfoOrder.doGetNotifyFailed().toString());
                        // No listener is passed, so the outcome of this post reaches the caller
                        // only through the CallBackManager codes sent inside doPostPaySucc and
                        // acknowledgePurchase.
                        doPostPaySucc(billingResult.getResponseCode(), purchase, purchaseData, dataSignature, notifyUrl, developerPayload, null);
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        SDKLog.i(TAG, "You have bought the " + sku + ". Excellent choice,adventurer!");
                    } catch (JSONException e) {
                        // A JSONException can only reach this catch from the parse at the end of
                        // the try, which runs after doPostPaySucc has started. The caller may
                        // therefore get errorno 5 for a purchase that is still being posted.
                        JSONObject o = new JSONObject();
                        try {
                            o.put("errorno", 5);
                            o.put("errorMsg", "pay failed, Failed to parse purchase data" + e.getMessage());
                        } catch (JSONException ee) {
                            ee.printStackTrace();
                        }
                        CallBackManager.makeCallBack(202, o);
                        SDKLog.i(TAG, "Failed to parse purchase data.");
                        e.printStackTrace();
                    }

                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // Pending purchases are reported as errorno 3 and are not posted to the
                    // server, acknowledged or consumed here.
                    JSONObject o = new JSONObject();
                    try {
                        o.put("errorno", 3);
                        o.put("errorMsg", "Purchase pending, need to check");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "Purchase pending,need to check");
                    CallBackManager.makeCallBack(202, o);
                }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                    Log.i(TAG, "owned");

                    JSONObject o = new JSONObject();
                    try {
                        o.put("errorno", 1);
                        o.put("errorMsg", "ALREADY_OWNED");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CallBackManager.makeCallBack(202, o);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "Purchase cancel");
            // Cancellation goes out as code 201 with a plain string, unlike the 202 errors, which
            // carry a JSON object with errorno and errorMsg.
            CallBackManager.makeCallBack(201, "pay cancel");
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Log.i(TAG, "Purchase owned");
            JSONObject o = new JSONObject();
            try {
                o.put("errorno", 1);
                o.put("errorMsg", "ITEM_ALREADY_OWNED");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The 202 callback is sent before the owned purchases are consumed; the query below
            // completes later and on its own.
            CallBackManager.makeCallBack(202, o);

            // Consume the purchases already owned
            QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();

            // Every INAPP purchase the client reports is passed to handlePurchase, which consumes
            // it without acknowledging it or notifying the game server.
            billingClient.queryPurchasesAsync(purchasesParams, (ownedResult, list) -> {
                Log.i(TAG,"getPurchasesList" + list.size());
                for (Purchase p : list) {
                    handlePurchase(p);
                }
            });

        } else {
            // The Play services version code is appended to the error text for diagnosis. It stays
            // 0 when no activity is available.
            int gpVersion = 0;
            if (GMSDK.getActivity() != null) {
                gpVersion = Config.getInstance().getVersionCode(GMSDK.getActivity(), "com.google.android.gms");
            }
            String msg = "Pay result error,code=" + billingResult.getResponseCode()
                    + "\nerrorMsg=" + billingResult.getDebugMessage() + "\ngpVersion=" + gpVersion;
            JSONObject o = new JSONObject();
            try {
                o.put("errorno", 2);
                o.put("errorMsg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CallBackManager.makeCallBack(202, o);
            Log.i(TAG, msg);
        }
    }


    /**
     * Posts one purchase to the game server. On success it acknowledges, schedules consumption,
     * fires the analytics events, calls PayInfoOrder.doNotifySucc and then the listener. On
     * failure it reports errorno 4 and may record the purchase. googleDoPostSuccessListener may be
     * null; when it is set, it is told the outcome only after the rest of each branch has run.
     */
    public void doPostPaySucc(int responseCode, Purchase purchase, String purchaseData,
                              String dataSignature, String notifyUrl,
                              String developerPayload, GoogleOrderRepairListener googleDoPostSuccessListener) {
        GameHttpManager.doPostPaySucc(notifyUrl,
                responseCode, purchaseData, dataSignature, developerPayload, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The caller's 200 success callback is sent inside acknowledgePurchase. A
                        // purchase that is already acknowledged therefore gets no 200 callback
                        // from this path.
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase);
                        }
                        // Consumption starts 2000 ms later on the handler's thread. Because the
                        // acknowledge call is also asynchronous, the two requests are ordered only
                        // by when they start, not by when they complete.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                consumePuchase(purchase, 1);
                            }
                        }, consumeDelay * 2000);
                        SDKLog.e(TAG, "ResultonSuccess    " + result);

                        JSONObject jo = null;
                        String orderId = null;
                        // If purchaseData cannot be parsed or has no orderId, the JSONException
                        // skips every analytics event below. doNotifySucc and the listener after
                        // the catch still run.
                        try {
                            jo = new JSONObject(purchaseData);
                            orderId = jo.getString("orderId");

                            Bundle bundle0 = new Bundle();
                            bundle0.putString("fb_success", orderId);
                            Map<String, Object> eventValues0 = new HashMap<String, Object>();
                            eventValues0.put("af_success",orderId);
                            Bundle bundleSuccess = new Bundle();
                            bundleSuccess.putString("success",orderId);
                            //支付成功才触发的事件
                            Bundle bundle = new Bundle();
                            // These keys feed fb_ab_purchase, fb_purchase and logPurchase. The
                            // currency is fixed to USD and the value is the order's productPrice
                            // string, not the store's converted price.
                            bundle.putString("fb_success", "SUCCESS");
                            bundle.putString("fb_content_type", Config.getInstance().getOrderInfo().getProductName());
                            bundle.putString("fb_currency", "USD");
                            bundle.putString("fb_num_items", "1");
                            bundle.putString("_valueToSum", Config.getInstance().getOrderInfo().getProductPrice());
                            bundle.putString("fb_content_id", purchase.getOrderId());
                            bundle.putString("fb_ggOrderId", purchase.getOrderId());

                            // Falls back to an empty string when there is no pay info or no
                            // payload. The same guard is repeated for eventValues and bundle2.
                            bundle.putString("fb_gmOrderId", (Config.getInstance().getmPayInfo() != null
                                    && Config.getInstance().getmPayInfo().getDeveloperPayload() != null
                                    ? Config.getInstance().getmPayInfo().getDeveloperPayload()
                                    : ""));

                            // Unlike bundle, revenue and currency here come from the values doPay
                            // stored after a successful launchBillingFlow. For example, 4990000
                            // micros are stored as "4.99000" with the store's currency code.
                            Map<String, Object> eventValues = new HashMap<String, Object>();
                            eventValues.put("af_success", "SUCCESS");
                            eventValues.put("af_content_type", Config.getInstance().getOrderInfo().getProductName());
                            eventValues.put("af_currency", Config.getInstance().getOrderInfo().getGooglePriceCode());
                            eventValues.put("af_content_id", purchase.getOrderId());
                            eventValues.put("af_revenue", Config.getInstance().getOrderInfo().getGooglePrice());
                            eventValues.put("af_ggOrderId", purchase.getOrderId());

                            eventValues.put("af_gmOrderId", (Config.getInstance().getmPayInfo() != null
                                    && Config.getInstance().getmPayInfo().getDeveloperPayload() != null
                                    ? Config.getInstance().getmPayInfo().getDeveloperPayload()
                                    : ""));



                            // bundle2 is reused for fire_purchase and for the ltv and paycnts
                            // events below. Double.parseDouble throws NumberFormatException on a
                            // non-numeric productPrice; the JSONException catch does not cover
                            // that, so it leaves onSuccess before doNotifySucc and the listener
                            // run.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("success", "SUCCESS");
                            bundle2.putString("item_name", Config.getInstance().getOrderInfo().getProductName());
                            bundle2.putString("currency", "USD");
                            bundle2.putDouble("value", Double.parseDouble(Config.getInstance().getOrderInfo().getProductPrice()));
                            bundle2.putString("item_id", purchase.getOrderId());

                            bundle2.putString("fire_ggOrderId", purchase.getOrderId());
                            bundle2.putString("fire_gmOrderId", (Config.getInstance().getmPayInfo() != null
                                    && Config.getInstance().getmPayInfo().getDeveloperPayload() != null
                                    ? Config.getInstance().getmPayInfo().getDeveloperPayload()
                                    : ""));

                            Bundle addToWishlistBundle = new Bundle();
                            // The currency falls back to USD when Config has no pay currency. The
                            // value is the productPrice string, as in bundle.
                            addToWishlistBundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, Config.getInstance().getPayCurrency() == null
                                    ? "USD"
                                    : Config.getInstance().getPayCurrency());
                            addToWishlistBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, Config.getInstance().getOrderInfo().getProductName());
                            addToWishlistBundle.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, Config.getInstance().getOrderInfo().getProductPrice());
                            addToWishlistBundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, purchase.getOrderId());
                            AfFbEvent.doEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, addToWishlistBundle);

                            SDKLog.e(TAG, "bundle2    " + bundle2.toString());

                            // The user is marked as paid before the event is logged, so the
                            // first-purchase event is sent at most once per user object. It is
                            // never sent when there is no user object.
                            if (Config.getInstance().getmUser() != null && !Config.getInstance().getmUser().isPaid()) {
                                //首次支付才触发的事件
                                Config.getInstance().getmUser().setPaid(true);
                                Bundle bundleValue = new Bundle();
                                bundleValue.putString("value", Config.getInstance().getOrderInfo().getProductPrice());
                                Bundle _valueToSumBundle  =   new Bundle();
                                _valueToSumBundle.putString("_valueToSum" , Config.getInstance().getOrderInfo().getProductPrice());
                                AfFbEvent.doEventNew(null, "fire_first_purchase", "fb_first_purchase", null, bundleValue,_valueToSumBundle);

                            }
                            // Logs the purchase through the App Events logger with a BigDecimal
                            // built from productPrice and a fixed USD currency, passing bundle as
                            // its parameters.
                            AppEventsLogger.newLogger(GMSDK.getActivity())
                                    .logPurchase(new BigDecimal(Config.getInstance().getOrderInfo().getProductPrice()), Currency.getInstance("USD"), bundle);
                            GmHttpManager.getDevicePayInfo();

                            AfFbEvent.doEvent("fb_ab_purchase",null, null, bundle,null, null);


                            AfFbEvent.doEvent("fb_purchase", "af_purchase", "fire_purchase", bundle, eventValues,bundle2);

                            // Stays empty when there is no user or no uid, so all such users share
                            // the same preference key below.
                            String userId = "";
                            if (Config.getInstance().getmUser() != null) {
                                if (Config.getInstance().getmUser().getUid() != null) {
                                    userId = Config.getInstance().getmUser().getUid();
                                }
                            }
                            // purchase_sev1 is sent once per user id. The preference flag is
                            // checked first and saved only after the event is logged. The value
                            // field is added only when a non-empty sev1 value is configured.
                            if (Config.getInstance().getFire_purchase_sev1()) {
                                boolean isUpdate = SharedPreferencesUtil.getBoolean("gm_is_sev1_update" + userId, false);
                                if (!isUpdate) {
                                    Bundle b = new Bundle();
                                    b.putString("success", "SUCCESS");
                                    b.putString("currency", "USD");
                                    if (Config.getInstance().getFire_purchase_sev1_value() != null && !Config.getInstance().getFire_purchase_sev1_value().isEmpty()) {
                                        b.putDouble("value", Double.parseDouble(Config.getInstance().getFire_purchase_sev1_value()));
                                        SDKLog.d(TAG, "purchase_sev1_value= " + Double.parseDouble(Config.getInstance().getFire_purchase_sev1_value()));
                                    }
                                    FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                            .logEvent("purchase_sev1", b);
                                    SharedPreferencesUtil.saveBoolean("gm_is_sev1_update" + userId, true);
                                }
                            }
                            // This and the next three events scale productPrice by fixed factors.
                            // For a price of "4.99" they carry 0.998 (×0.2), 1.497 (×0.3), 0.499
                            // (×0.1) and about 0.3323 (×0.0666).
                            Bundle bundleSev2 = new Bundle();
                            bundleSev2.putString("success", "SUCCESS");
                            bundleSev2.putString("item_name", Config.getInstance().getOrderInfo().getProductName());
                            bundleSev2.putString("currency", "USD");
                            bundleSev2.putDouble("value", Double.parseDouble(Config.getInstance().getOrderInfo().getProductPrice()) * 0.2);
                            FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                    .logEvent("purchase_sev2", bundleSev2);

                            Bundle bundleSev3 = new Bundle();
                            bundleSev3.putString("success", "SUCCESS");
                            bundleSev3.putString("item_name", Config.getInstance().getOrderInfo().getProductName());
                            bundleSev3.putString("currency", "USD");
                            bundleSev3.putDouble("value", Double.parseDouble(Config.getInstance().getOrderInfo().getProductPrice()) * 0.3);
                            FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                    .logEvent("purchase_sev3", bundleSev3);

                            Bundle bundlePersent10 = new Bundle();
                            bundlePersent10.putString("success", "SUCCESS");
                            bundlePersent10.putString("item_name", Config.getInstance().getOrderInfo().getProductName());
                            bundlePersent10.putString("currency", "USD");
                            bundlePersent10.putDouble("value", Double.parseDouble(Config.getInstance().getOrderInfo().getProductPrice()) * 0.1);
                            FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                    .logEvent("purchase_persent_10", bundlePersent10);

                            Bundle bundlePersent6 = new Bundle();
                            bundlePersent6.putString("success", "SUCCESS");
                            bundlePersent6.putString("item_name", Config.getInstance().getOrderInfo().getProductName());
                            bundlePersent6.putString("currency", "USD");
                            bundlePersent6.putDouble("value", Double.parseDouble(Config.getInstance().getOrderInfo().getProductPrice()) * 0.0666);
                            FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                    .logEvent("purchase_persent_6", bundlePersent6);
                            // This and the next event are sent only when their Config flags are
                            // on, and both reuse bundle2.
                            if (Config.getInstance().getFire_ltv_over_1()) {
                                FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                        .logEvent("fire_ltv_over_1", bundle2);
                            }

                            if (Config.getInstance().getFire_ltv_over_2()) {
                                FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                        .logEvent("fire_ltv_over_2", bundle2);
                            }


                            // Runs only when the flag is false. Math.random() is below 1, so
                            // (int)(3 * Math.random()) is 0, 1 or 2, and exactly one branch fills
                            // item_id and value, for example 1 gives item 1165 at 29.99.
                            if (!Config.getInstance().getFire_ltv_over_4()) {
                                Bundle bundle4 = new Bundle();
                                bundle4.putString("success", "SUCCESS");
                                bundle4.putString("currency", "USD");
                                String[] productIdStr = {"1019", "1165","1181"};
                                int i = (int) (3 * Math.random());
                                if (i == 0) {
                                    bundle4.putString("item_id", "1019");
                                    bundle4.putDouble("value", 19.99);
                                } else if (i == 1) {
                                    bundle4.putString("item_id", "1165");
                                    bundle4.putDouble("value", 29.99);
                                }else if (i == 2) {
                                    bundle4.putString("item_id", "1181");
                                    bundle4.putDouble("value",39.99);
                                }
                                FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                        .logEvent("fire_ltv_over_4", bundle4);
                            }
                            // The first report is sent immediately. nextInt(31) yields 0 to 30, so
                            // m is 30 to 60. If the thread is interrupted, the sleep ends early
                            // and the second report is still sent.
                            if (Config.getInstance().getFire_paycnts_x2_over_2()) {
                                FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                        .logEvent("fire_paycnts_x2_over_2", bundle2);
                                final Random random = new Random();
                                int m = random.nextInt(31) + 30;
                                // Report the event a second time after a random 30-60 s delay
                                new Thread() {
                                    public void run() {
                                        super.run();
                                        try {
                                            Thread.sleep(m * 1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                                .logEvent("fire_paycnts_x2_over_2", bundle2);
                                    }

                                }.start();
                            }
                            // Sent on every successful post with the fixed item 1000 and value
                            // 0.1, whatever was bought.
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("success", "SUCCESS");
                            bundle5.putString("currency", "USD");
                            bundle5.putDouble("value", 0.1);
                            bundle5.putString("item_id", "1000");
                            FirebaseAnalytics.getInstance(GMSDK.getActivity())
                                    .logEvent("fire_iap_and_ad", bundle5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the analytics block whether or not that block threw a
                        // JSONException, and before the listener is told of success.
                        PayInfoOrder.doNotifySucc(purchaseData, dataSignature, purchase.getOrderId());
                        if (googleDoPostSuccessListener != null) {
                            googleDoPostSuccessListener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        // The caller gets errorno 4 with the server's message. The purchase is
                        // neither acknowledged nor consumed on this path.
                        SDKLog.e(TAG, "ResultonFail    " + e);
                        JSONObject o = new JSONObject();
                        try {
                            o.put("errorno", 4);
                            o.put("errorMsg", e);
                        } catch (JSONException ee) {
                            ee.printStackTrace();
                        }
                        CallBackManager.makeCallBack(202, o);
                        // Only when pay info exists and dogetNotifyFailedPosition returns -1 for
                        // its purchase id is the purchase passed to doNotifySucc and
                        // logPayExceptionEvent.
                        if (Config.getInstance().getmPayInfo() != null
                                && PayInfoOrder.dogetNotifyFailedPosition(Config.getInstance().getmPayInfo().getPurchaseId()) == -1) {
                            PayInfoOrder.doNotifySucc(purchaseData, dataSignature, purchase.getOrderId());
                            GameHttpManager.logPayExceptionEvent(purchaseData);

                        }
                        if (googleDoPostSuccessListener != null) {
                            googleDoPostSuccessListener.onFailed();
                        }
                    }
                });
    }

    /**
     * Asks the game server to repair one stored notification. A response with "paid" true
     * completes the order like a successful post. Any other parsed response passes "order_list" to
     * onOrderMultiple. A response that is not valid JSON is only printed and no listener method is
     * called. A request failure calls onFailed.
     */
    public void doOrderRepair(PayNotifyBean payNotifyBean, GoogleOrderRepairListener listener) {
        GameHttpManager.doOrderRepair(payNotifyBean.getOrderId(), payNotifyBean.getPurchaseData(),
                payNotifyBean.getDataSignature(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.optBoolean("paid")) {
                                // Here the third argument is the bean's purchase id, whereas
                                // doPostPaySucc passes the Play order id.
                                PayInfoOrder.doNotifySucc(payNotifyBean.getPurchaseData(), payNotifyBean.getDataSignature(), payNotifyBean.getPurchaseId());
                                // The Purchase is rebuilt from the stored JSON and signature. Its
                                // constructor parses the JSON and throws JSONException on bad
                                // data, which the outer catch takes.
                                Purchase purchase = new Purchase(payNotifyBean.getPurchaseData(), payNotifyBean.getDataSignature());
                                if (!purchase.isAcknowledged()) {
                                    acknowledgePurchase(purchase);
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        consumePuchase(purchase, 1);
                                    }
                                }, consumeDelay * 2000);
                                SDKLog.e(TAG, "ResultonSuccess    " + result);



                                // The order id sent with the order_fix event comes from the stored
                                // bean, not from the rebuilt Purchase.
                                String orderId = payNotifyBean.getOrderId();
                                try {
                                    Map<String, Object> eventValues = new HashMap<>();
                                    eventValues.put("order_id", orderId);
                                    AfFbEvent.doEventNew("order_fix", "order_fix", "order_fix", eventValues);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                // optJSONArray returns null when order_list is absent or not an
                                // array, so onOrderMultiple can receive null.
                                JSONArray jsonArray = jsonObject.optJSONArray("order_list");
                                if (listener != null) {
                                    listener.onOrderMultiple(jsonArray, payNotifyBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String e) {
                        super.onFail(e);
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }

    /**
     * Called at login. Projects for which getQoo is true skip repair altogether. Stored failed
     * notifications are repaired with listeners that only log. When none are stored, the billing
     * client's unacknowledged purchases are checked instead, without showing the repair dialog.
     */
    public void loginCheckOrderRepair() {
        if (Config.getInstance().getQoo()) {//项目不需要 订单修复功能 此处不做处理
            return;
        }
        try {
            Log.i(TAG," start loginCheckOrderRepair :"+PayInfoOrder.doGetNotifyFailed().size());
            if (PayInfoOrder.doGetNotifyFailed().size() > 0) {
                // Each doOrderRepair call is asynchronous, so every request is started in this
                // loop and their callbacks arrive in any order.
                for (PayNotifyBean payNotifyBean : PayInfoOrder.doGetNotifyFailed()) {
                    doOrderRepair(payNotifyBean, new GoogleOrderRepairListener() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG,"loginCheckOrderRepair onSuccess:"+payNotifyBean.getOrderId());
                        }

                        @Override
                        public void onFailed() {
                            Log.i(TAG,"loginCheckOrderRepair onFailed:"+payNotifyBean.getOrderId());
                        }

                        @Override
                        public void onOrderMultiple(JSONArray array, PayNotifyBean payNotifyBean) {
                            Log.i(TAG,"loginCheckOrderRepair onOrderMultiple:"+payNotifyBean.getOrderId());
                        }
                    });
                }
            }else{
                doRepairFromGooglePurchaseList(false);
            }
        }catch (Exception e){
            Log.e(TAG,"loginCheckOrderRepair error",e);
        }
    }

    /**
     * Uses the same two sources as loginCheckOrderRepair but has no getQoo check and passes the
     * caller's listener to each stored repair. Returns true only when stored notifications were
     * found. It returns false after falling through to the billing client query, which may show
     * the dialog, or when an exception was caught.
     */
    public boolean dopayCheckOrderRepair(GoogleOrderRepairListener  listener) {
        try {
            if (PayInfoOrder.doGetNotifyFailed().size() > 0) {
                for (PayNotifyBean payNotifyBean : PayInfoOrder.doGetNotifyFailed()) {
                    doOrderRepair(payNotifyBean,listener);
                }
                return true;

            }else{
                doRepairFromGooglePurchaseList(true);
            }
        }catch (Exception e){
            Log.e(TAG,"dopayCheckOrderRepair error",e);
        }
        return  false;
    }

    /**
     * Acknowledges the purchase token. On OK it sends the 200 success callback as a JSON string
     * built from the current order info; without order info it uses the product id from the
     * purchase JSON and empty strings for the other fields. Any other response is only logged, and
     * the caller gets no callback from here.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // 响应码
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Acknowledge purchase success");
                    SDKLog.i("MyLog2","购买完成.");
                    JSONObject o = new JSONObject();
                    try{
                        if(Config.getInstance().getOrderInfo() != null){
                            o.put("extra", Config.getInstance().getOrderInfo().getDeveloperinfo());
                            o.put("price", Config.getInstance().getOrderInfo().getProductPrice());
                            o.put("productId", Config.getInstance().getOrderInfo().getProductId());
                            o.put("productName", Config.getInstance().getOrderInfo().getProductName());
                            o.put("roleId", Config.getInstance().getOrderInfo().getRoleId());
                            o.put("roleName", Config.getInstance().getOrderInfo().getRoleName());
                            o.put("serverId", Config.getInstance().getOrderInfo().getServerId());
                            o.put("serverName", Config.getInstance().getOrderInfo().getServerName());
                            CallBackManager.makeCallBack(200,o.toString());
                        }else{
                            JSONObject jsonObject;
                            String sku = "";
                            try {
                                // If the purchase JSON cannot be parsed here, the exception is
                                // printed and no 200 callback is sent, even though the
                                // acknowledgement succeeded.
                                jsonObject = new JSONObject(purchase.getOriginalJson());
                                sku = jsonObject.getString("productId");
                                o.put("extra", "");
                                o.put("price", "");
                                o.put("productId", sku);
                                o.put("productName", "");
                                o.put("roleId", "");
                                o.put("roleName", "");
                                o.put("serverId", "");
                                o.put("serverName", "");
                                CallBackManager.makeCallBack(200,o.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    SDKLog.e(TAG,purchase.getOriginalJson());
                } else {
                    Log.i(TAG, "Acknowledge purchase failed,code=" + responseCode
                            + ",\nerrorMsg=" + billingResult.getDebugMessage());
                }
            }
        };

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }


    /**
     * Consumes the purchase token through the shared client. In the response it first checks the
     * purchase signature against BASE_64_ENCODED_PUBLIC_KEY; on a mismatch it logs and returns
     * without reading the response code.
     */
    private void consumePuchase(final Purchase purchase, int i) {
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(purchase.getPurchaseToken());
        billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
                // 二次检查
                if (!verifyValidSignature(purchase.getOriginalJson(),
                        purchase.getSignature())) {
                    SDKLog.e(TAG, "Got a purchase: " + purchase + " : but signature is bad. Skipping...");
                    return;
                }
                int responseCode = result.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "onConsumeResponse,code=BillingResponseCode.OK, clear Sp");
                } else {
                    Log.i(TAG, "onConsumeResponse code = " + result.getResponseCode());
                }
            }
        });
    }

    /**
     * Consumes a purchase through the static shared client, without acknowledgement or a signature
     * check, and logs only an OK result. The owned-item query in onBillingResult is its only
     * caller here.
     */
    private static void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SDKLog.d(TAG,"Consume Success");
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }


    //修复的时候要不要展示多订单处理
    private void doRepairFromGooglePurchaseList(boolean isNeedShowMutileHint) {

        // Only INAPP purchases are queried. isNeedShowMutileHint decides whether a multiple-order
        // result from doOrderRepair also shows OrderRepairDialog.
        QueryPurchasesParams purchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                Log.i(TAG,"onQueryPurchasesResponse " + list.size());
                // An empty list returns at once. Because the try wraps the whole loop, a
                // JSONException while building one bean stops the loop and later purchases are not
                // tried.
                if(list.size() <= 0){
                    return;
                }

                try{

                    for (final Purchase purchase: list) {
                        Log.i(TAG,"onQueryPurchasesResponse " + purchase.getOriginalJson());
                        if(!purchase.isAcknowledged()){

                            // The bean gets productId in its purchase-id field and no order id
                            // here. onOrderMultiple later overwrites the purchase id with the Play
                            // order id before saving.
                            final PayNotifyBean payNotifyBean = new PayNotifyBean();
                            JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                            String  productId = jsonObject.getString("productId");
                            payNotifyBean.setPurchaseId(productId);
                            payNotifyBean.setPurchaseData(purchase.getOriginalJson());
                            payNotifyBean.setDataSignature(purchase.getSignature());


                            doOrderRepair(payNotifyBean, new GoogleOrderRepairListener() {
                                @Override
                                public void onSuccess() {
                                    Log.i(TAG,"doRepairFromGooglePurchaseList " + purchase.getOrderId() +"  success");
                                }

                                @Override
                                public void onFailed() {
                                    Log.i(TAG,"doRepairFromGooglePurchaseList " + purchase.getOrderId() +" fail");
                                }

                                @Override
                                public void onOrderMultiple(JSONArray array, final PayNotifyBean payNotify) {
                                    Log.i(TAG,"doRepairFromGooglePurchaseList " + purchase.getOrderId() +"multiple");

                                    // For a multiple-order result, the product details are fetched
                                    // so the bean can be saved with its title and formatted price.
                                    // The save runs even when no details come back, with only the
                                    // order time and id set.
                                    ImmutableList productList = ImmutableList.of(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId(productId)
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build());

                                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

                                    billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                                        @Override
                                        public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                                            payNotify.setOrderTime(purchase.getPurchaseTime());
                                            payNotify.setPurchaseId(purchase.getOrderId());
                                            if(list.size() > 0){
                                                payNotify.setProductName(list.get(0).getTitle());

                                                // getFormattedPrice returns the store's display
                                                // string, currency sign included, not a plain
                                                // number.
                                                payNotify.setProductPrice(
                                                        list.get(0).getOneTimePurchaseOfferDetails().getFormattedPrice()
                                                );

                                            }
                                            SerializeUtils.getInstance().savePayNotify(payNotify);

                                        }
                                    });

                                    // The dialog is shown at once, not after the details query
                                    // finishes. Its button opens the order repair screen through
                                    // GMSDK.showOrderRepair and then closes the dialog.
                                    if(isNeedShowMutileHint){
                                        final OrderRepairDialog orderRepairDialog = new OrderRepairDialog(GMSDK.getActivity());
                                        orderRepairDialog.setTitleMsg(R.string.gm_repair_order)
                                                .setHint(R.string.gm_repair_tip)
                                                .setBtnOkText(R.string.gm_turn_order_repair)
                                                .setBtnOkOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        GMSDK.showOrderRepair();
                                                        orderRepairDialog.dismiss();
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            });
                        }

                    }


                }catch (Exception e){
                    Log.i(TAG,"doRepairFromGooglePurchaseList ",e);
                }


            }
        });
    }


    /**
     * Passes the configured key, the purchase JSON and its signature to Security.verifyPurchase.
     * consumePuchase is its only caller in this class.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
    }

    /**
     * 调用支付
     */
    public static void doPay(String productId) {

        // 准备 SKUList

        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());

        // doPay queries one INAPP product and launches the purchase flow once for each returned
        // detail. It requires initGoogleBilling to have built billingClient. The purchase outcome
        // arrives later through the listener set in initGoogleBilling.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                Log.i(TAG, "querySkuDetailsAsync=getResponseCode==" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Process the result.
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Converts micros to a five-decimal string in Locale.US, so the
                            // decimal point is always a dot. For example, 4990000 micros gives
                            // 4.99 and is formatted as "4.99000".
                            long microPrice = list.get(i).getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                            double formatPrice = microPrice / (1000000D);
                            String  priceFormat = String.format(Locale.US,"%.5f",formatPrice);
                            Log.i(TAG, "formatPrice=" + priceFormat);

                            String priceCurrency =list.get(i).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            Log.i(TAG, "priceCurrency=" + priceCurrency);

                            ImmutableList productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(list.get(i))
                                                    .build());

                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .build();

                            // The result here only says whether the flow could start. The purchase
                            // itself is reported later to onBillingResult.
                            BillingResult result = billingClient.launchBillingFlow(GMSDK.getActivity(), billingFlowParams);

                            int responseCode = result.getResponseCode();


                            // The store price and currency are saved into the order info only when
                            // the flow starts. doPostPaySucc later reads them as af_revenue and
                            // af_currency, and getOrderInfo must not be null here.
                            if (responseCode == BillingClient.BillingResponseCode.OK) {

                                Config.getInstance().getOrderInfo().setGooglePrice(priceFormat);
                                Config.getInstance().getOrderInfo().setGooglePriceCode(priceCurrency);
                                Log.i(TAG, "start google pay");
                            } else {
                                Log.i(TAG, "LaunchBillingFlow Fail,code=" + responseCode);
                            }
                        }
                    } else {
                        Log.i(TAG, "skuDetailsList is empty.");
                    }
                } else {
                    Log.i(TAG, "Get SkuDetails Failed,Msg=" + billingResult.getDebugMessage());
                }
            }
        });


    }

    /**
     * Sets isNeedDrop to true and replaces isNeedOrderId, which changes the last argument of every
     * later doPaySucc call. No method here sets isNeedDrop back to false.
     */
    public void  openDebugDropOrder(boolean isOrder){
        isNeedDrop = true;
        isNeedOrderId = isOrder;
    }

}
