/*
 * Hosts a WebView that loads a URL passed in through intent extras, mostly used for payment pages.
 * The startH5 overloads pack the URL, a pay info JSON string, a pay type, a coin flag and a second
 * type string into the intent. onCreate reads these back into fields, sets up the WebView and
 * loads the page. The page reports back through the GmGameInfo JavaScript bridge, which sends pay
 * results to CallBackManager, shows result dialogs and closes the activity. doPay turns the stored
 * pay info into a server order and, for one pay type, reopens this activity on the returned pay
 * URL. It shares order info with the bridge through Config's instance.
 */
package com.global.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.AfFbEvent;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.GameHttpManager;
import com.global.sdk.model.EsgPayEndInfo;
import com.global.sdk.model.OrderInfoBean;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.ui.dialog.DialogStackManager;
import com.global.sdk.ui.dialog.PlatResultDialog;
import com.global.sdk.util.StringUtils;
import com.gm88.gmutils.SDKLog;
import com.gm88.gmutils.ToastHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity{
    private static final String TAG=WebViewActivity.class.getName();

    /**
     * Intent extra keys. startH5 writes them and onCreate reads the same keys, so any rename must
     * change both sides together.
     */
    private static final String INTENT_URL = "url";
    private static final String PAY_INFO="PAY_INFO";
    private static final String PAY_TYPE="PAY_TYPE";
    private static final String EsgPay_Type="EsgPay_Type";
    private static final String USE_COINS="use_coins";
    private String mUrl;
    private WebView mWebView;
    private ProgressBar mPgb;
    private String payInfoStr;
    private String payType;
    private String esgType;
    /**
     * Read from the USE_COINS extra and 0 when that extra is absent. It is sent with every order
     * request and passed on when the activity reopens itself.
     */
    private int use_coin_type;

    /**
     * A plain page load: every payment extra is empty and coins are 0, so only the URL and
     * USE_COINS reach the intent.
     */
    public static void startH5(Context context,String url){
        Log.i(TAG, "url:::" + url);
        startH5(context,url,"","",0,"");
    }
    public static void startH5(Context context,String url,String payType){
        startH5(context,url,"",payType,0,"");
    }

    /**
     * Empty strings are never put into the intent, so onCreate reads null for those keys, not "".
     */
    public static void startH5(Context context,String url,String payInfo,String payType,int useCoins,String esgType){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra(INTENT_URL,url);
        intent.putExtra(USE_COINS,useCoins);
        if(!TextUtils.isEmpty(payInfo))
            intent.putExtra(PAY_INFO,payInfo);
        if(!TextUtils.isEmpty(payType))
            intent.putExtra(PAY_TYPE,payType);
        if(!TextUtils.isEmpty(esgType))
            intent.putExtra(EsgPay_Type,esgType);
        context.startActivity(intent);
    }

    /**
     * Bound to the main looper, so the order failure callback always shows its toast from the UI
     * thread, whatever thread it runs on. Only what == 2 is handled, and its obj must be the
     * String message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    String message = (String) msg.obj;
                    ToastHelper.toast(GMSDK.getActivity(),message);
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weblogin);
        mWebView = findViewById(R.id.weblogin_wv);
        mPgb = findViewById(R.id.weblogin_pb);
        // All fields are filled before doWebViewSetting runs, because the settings branch on
        // payType and the WebView clients read payType later.
        mUrl = getIntent().getStringExtra(INTENT_URL);
        payInfoStr=getIntent().getStringExtra(PAY_INFO);
        payType=getIntent().getStringExtra(PAY_TYPE);
        Log.i(TAG, "payType:"+payType);
        esgType=getIntent().getStringExtra(EsgPay_Type);
        use_coin_type = getIntent().getIntExtra(USE_COINS, 0);
        // Settings and clients are installed before loadUrl, so the first request already uses the
        // chosen user agent and link handling.
        doWebViewSetting();
        mWebView.loadUrl(mUrl);
    }

    private void doWebViewSetting() {
        mWebView.getSettings().setJavaScriptEnabled(true);//启用JS
        mWebView.getSettings().setDomStorageEnabled(true);//开启 DOM storage API 功能
        mWebView.getSettings().setGeolocationEnabled(true);//开启地理定位
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置允许Js通过window.open打开新的窗口
        mWebView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        mWebView.getSettings().setLoadWithOverviewMode(false);// 是否允许webview自适应缩放
        mWebView.getSettings().setDatabaseEnabled(true);// 应用可以有数据库
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // For these two pay types the page gets a fixed mobile browser user agent. Every other
        // type uses the system http.agent property.
        if(StringUtils.isEquals(payType,"esgpay")|| StringUtils.isEquals(payType,"xsolla")){
            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.0.0;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.117 Mobile Safari/537.36」");
        }else {
            mWebView.getSettings().setUserAgentString(System.getProperty("http.agent"));
        }
        WebViewClient webViewClient=new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SDKLog.d(TAG, "override url:"+url);
                // Links that start with "sms" go to a messaging app through ACTION_SENDTO and
                // never load in the WebView. They return true even when no app is found.
                if (url.startsWith("sms")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app on the device takes the link: the page stays as it is
                    }
                    return true;
                }
                // For this pay type only, links that are not http or https are handed to an
                // external app. If starting that app throws, the link is still consumed with true,
                // so the WebView does not try to load a scheme it cannot show.
                if(StringUtils.isEquals(payType, "esgpay")) {
                    try {
                        // 非 http(s) 链接交给外部应用处理
                        if (!url.startsWith("http://") &&
                                !url.startsWith("https://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }
                }
                // Any link not handled above gets the default result, and the WebView loads it
                // itself.
                return super.shouldOverrideUrlLoading(view,url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setMessage("SSL错误");
                // A page whose certificate fails is never loaded: every answer cancels the load.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                // The back key also cancels the load. It acts only on ACTION_UP, so one press is
                // handled once and not on both key down and key up, and returning true consumes
                // it.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again with the current percent,
                // so each new load brings the bar back.
                if (newProgress == 100) {
                    mPgb.setVisibility(View.GONE);
                } else {
                    mPgb.setVisibility(View.VISIBLE);
                    mPgb.setProgress(newProgress);
                }
            }
        });
        // Every page is fetched from the network and the cache is ignored, so pay pages are never
        // served stale.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes GMGameInfo to page scripts as window.GmGameInfo. Scripts can call only its
        // @JavascriptInterface methods.
        mWebView.addJavascriptInterface(new GMGameInfo(), "GmGameInfo");

    }

//    返回webview返回键监听
    @Override
    public void onBackPressed() {
        // Back moves through the WebView history first. The activity closes only when there is no
        // earlier page.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    /**
     * payInfoStr must be a JSON object with productName, productId, price, roleid, serverid and
     * extra. If any of these is missing, getString throws JSONException, which is caught and
     * logged, and no order is created. notifyUrl is optional and stays "" when absent. The
     * useCoins argument is sent as a string next to the use_coin_type field.
     */
    private void doPay(String payType ,String payInfoStr,int useCoins){
        SDKLog.d(TAG,"doPay"+payInfoStr);
        try {
            final JSONObject object = new JSONObject(payInfoStr);
            String productName = object.getString("productName");
            String productId = object.getString("productId");
            final String price = object.getString("price");
            String roleid = object.getString("roleid");
            String serverid = object.getString("serverid");
            String extra = object.getString("extra");
            String notifyUrl="";
            if(object.has("notifyUrl")){
                notifyUrl = object.getString("notifyUrl");
            }
            // The order bean is stored in Config before the request, so the bridge callbacks can
            // later read the price, extra and product name from it.
            OrderInfoBean orderInfoBean=new OrderInfoBean();
            orderInfoBean.setProductPrice(price);
            orderInfoBean.setDeveloperinfo(extra);
            orderInfoBean.setProductName(productName);
            Config.getInstance().setOrderInfo(orderInfoBean);
            GameHttpManager.doCreatOrder(WebViewActivity.this, payType, String.valueOf(useCoins), use_coin_type,notifyUrl, productName, price, productId, extra, roleid, serverid, new HttpRequestCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject resultObject=new JSONObject(result);
                        SDKLog.e(TAG, "doCreatOrder.." + resultObject.toString());
                        // The payType here is the method parameter, not the field. For "esgpay"
                        // the response must hold channel_order_info.pay_url, and a new instance of
                        // this activity opens on that URL with the same pay info.
                        if(payType.equals("esgpay")){
                            SDKLog.e(TAG, "doCreatOrderesgpay.." + resultObject.toString());
                            JSONObject payInfoObj=resultObject.getJSONObject("channel_order_info");
                            String url=payInfoObj.getString("pay_url");
                            startH5(WebViewActivity.this,url,payInfoStr,payType,use_coin_type,esgType);
                        }

                        // On success, every SDK dialog is closed and this activity finishes,
                        // whatever the pay type. If the response JSON fails to parse, these lines
                        // are skipped and the activity stays open.
                        DialogStackManager.getInstance().finishAllDialog();
                        finish();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    // The failure text goes to mHandler under what == 2, which shows it as a
                    // toast.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = msg;
                    mHandler.sendMessage(message);

                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Methods called from page JavaScript. The WebView runs them on its own bridge thread, not the
     * UI thread, which is why paySuccCard posts its dialog work with runOnUiThread.
     */
    public class GMGameInfo {
        @JavascriptInterface
        public void paySucc(){
            SDKLog.d(TAG, "get pay result succ");
            JSONObject object = new JSONObject();
            try {
                object.put("extra", Config.getInstance().getOrderInfo().getDeveloperinfo());
                object.put("price", Config.getInstance().getOrderInfo().getProductPrice());
                object.put("productId", Config.getInstance().getOrderInfo().getProductId());
                object.put("productName", Config.getInstance().getOrderInfo().getProductName());
                object.put("roleId", Config.getInstance().getOrderInfo().getRoleId());
                object.put("roleName", Config.getInstance().getOrderInfo().getRoleName());
                object.put("serverId", Config.getInstance().getOrderInfo().getServerId());
                object.put("serverName", Config.getInstance().getOrderInfo().getServerName());
                // Runs the first-purchase event at most once per user. The paid flag is set before
                // the event, so later successes skip it, and the product price is used as the
                // event value.
                if(Config.getInstance().getmUser()!=null&&!Config.getInstance().getmUser().isPaid()){
                    Config.getInstance().getmUser().setPaid(true);
                    Bundle params=new Bundle();
                    params.putString("value",Config.getInstance().getOrderInfo().getProductPrice());
                    Bundle fbParams=new Bundle();
                    fbParams.putString("_valueToSum",Config.getInstance().getOrderInfo().getProductPrice());
                    AfFbEvent.doEventNew(null, "fire_first_purchase", "fb_first_purchase", null, params,fbParams);
                }

                CallBackManager.makeCallBack(200,object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These run even when building the result JSON failed.
            finish();
            DialogPresenter.dismissPaypalDialog();
        }

        @JavascriptInterface
        public void payFailed(String message){
            SDKLog.d(TAG, "get pay result failed");
            // For this pay type the page's message is replaced with a fixed localized tip. Every
            // other type shows the message passed in.
            if ("paypal_card".equals(payType)) {
                ToastHelper.toast(GMSDK.getActivity(),getResources().getString(R.string.tips_credit_verification_failed));
            } else {
                ToastHelper.toast(GMSDK.getActivity(),message);
            }
            finish();
            DialogPresenter.dismissPaypalDialog();
        }

        @JavascriptInterface
        public void paySuccCard(final String payResult) {
            JSONObject object = new JSONObject();
            try {
                object.put("extra", Config.getInstance().getOrderInfo().getDeveloperinfo());
                object.put("price", Config.getInstance().getOrderInfo().getProductPrice());
                object.put("productId", Config.getInstance().getOrderInfo().getProductId());
                object.put("productName", Config.getInstance().getOrderInfo().getProductName());
                object.put("roleId", Config.getInstance().getOrderInfo().getRoleId());
                object.put("roleName", Config.getInstance().getOrderInfo().getRoleName());
                object.put("serverId", Config.getInstance().getOrderInfo().getServerId());
                object.put("serverName", Config.getInstance().getOrderInfo().getServerName());
                CallBackManager.makeCallBack(200,object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(payResult!=null){
                SDKLog.d(TAG, "get paySuccCard result success"+payResult);
            }
            // The dialogs must be built on the UI thread. A null payResult makes Gson return null,
            // and the resulting exception is caught below, so nothing is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EsgPayEndInfo payEndInfo = new Gson().fromJson(payResult, EsgPayEndInfo.class);
                        if(!TextUtils.isEmpty(payEndInfo.getResultType())){
                            if(payEndInfo.getResultType().equals("1")){
                                final PlatResultDialog mPlatResultDialog = new PlatResultDialog(WebViewActivity.this,1,payEndInfo.getAmount_text(),payEndInfo.getRemark());
                                mPlatResultDialog.show();
                                mPlatResultDialog.setOkListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPlatResultDialog.dismiss();
                                        finish();
                                    }
                                });
                            }else if(payEndInfo.getResultType().equals("2")){
                                final PlatResultDialog mPlatResultDialog = new PlatResultDialog(WebViewActivity.this,2,payEndInfo.getAmount_text(),payEndInfo.getRemark());
                                mPlatResultDialog.show();
                                mPlatResultDialog.setCancalListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPlatResultDialog.dismiss();
                                        finish();
                                    }
                                });
                                mPlatResultDialog.setGoingListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry always uses "esgpay" with useCoins 1, whatever the
                                        // field payType holds. On success it reopens the page on a
                                        // new pay URL.
                                        doPay("esgpay" ,payInfoStr,1);
                                    }
                                });
                            }else if(payEndInfo.getResultType().equals("3")){
                                finish();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void payCancel() {
            SDKLog.d(TAG, "get pay result cancel");
            finish();
        }

        @JavascriptInterface
        public void paClose() {
            SDKLog.d(TAG, "get pay result close");
            finish();
        }
    }

}
