/*
 * Declares the contract a channel adapter fulfils: each account, payment and exit step takes the
 * current Activity, a JSONObject of parameters and a callback dedicated to that step, through
 * which the result is reported back. Only setExtraData differs, passing string pairs with no
 * callback.
 */
package com.yw.game.sdk;

import android.app.Activity;

import com.yw.game.sdk.callback.OnChannelExitCallback;
import com.yw.game.sdk.callback.OnChannelInitedCallback;
import com.yw.game.sdk.callback.OnChannelLoginCallback;
import com.yw.game.sdk.callback.OnChannelLogoutCallback;
import com.yw.game.sdk.callback.OnChannelPayCallback;

import java.util.HashMap;

import org.json.JSONObject;

public interface IYWChannel {

    public void init(Activity mActivity, JSONObject params, OnChannelInitedCallback callback);

    public void login(Activity mActivity, JSONObject params, OnChannelLoginCallback callback);

    public void logout(Activity mActivity, JSONObject params, OnChannelLogoutCallback callback);

    /**
     * Only this method marks its Activity final, which does not change how callers invoke it.
     */
    public void pay(final Activity mActivity, JSONObject payParams, OnChannelPayCallback callback);

    public void exit(Activity mActivity, JSONObject params, OnChannelExitCallback callback);

    public void setExtraData(Activity activity, HashMap<String, String> hashMap);
}
