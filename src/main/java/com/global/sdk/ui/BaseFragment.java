package com.global.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.facebook.login.FacebookLogin;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.CallBackManager;
import com.global.sdk.manager.FileUserInfoManager;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.manager.LoginManager;
import com.global.sdk.model.FacebookUser;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.util.EventUtils;
import com.gm88.gmutils.ToastHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.linecorp.linesdk.auth.LineLogin;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen of the login activities (their container is gm_login_container). The provider logins
 * sign in with the provider, then connect the account with the server, or bind it to the logged
 * in account when EventUtils says this is a bind.
 */
public class BaseFragment extends Fragment {
    protected Activity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (Activity) context;
    }

    public Fragment getFragmentByName(Activity activity, Class<? extends Fragment> cls) {
        try {
            return cls.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public void redirectFragment(Fragment fragment) {
        baseActivity.getFragmentManager().beginTransaction()
                .replace(R.id.gm_login_container, fragment, fragment.getClass().getName())
                .addToBackStack(null).commit();
    }

    public void dofinish() {
        baseActivity.finish();
    }

    /** A back button: shown when there is a screen to go back to or the caller passed goback "1". */
    protected void setBackButton(View back) {
        boolean stacked = getFragmentManager().getBackStackEntryCount() > 0;
        back.setVisibility(stacked || "1".equals(baseActivity.getIntent().getStringExtra("goback")) ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                dofinish();
            }
        });
    }

    public void googleLogin() {
        GoogleSignIn.Account account = GoogleSignIn.signIn(baseActivity);
        if (isBind()) {
            bind("google", "userID", account.getId(), "clientID", account.getClientId(), "idToken", account.getIdToken());
        } else {
            GmHttpManager.doGoogleLogin(account.getId(), account.getClientId(), account.getIdToken(), "google", loginCallback());
        }
    }

    public void facebookLogin() {
        FacebookLogin.Result result = FacebookLogin.logIn(baseActivity);
        Config.getInstance().setmFaceUser(new FacebookUser(result.getToken(), result.getUserId(), result.getAppId()));
        if (isBind()) {
            bind("facebook", "access_token", result.getToken(), "id", result.getUserId(), "app_id", result.getAppId());
        } else {
            GmHttpManager.doFacebookLogin("facebook", loginCallback());
        }
    }

    public void lineLogin() {
        LineLogin.Result result = LineLogin.logIn(baseActivity);
        if (isBind()) {
            bind("line", "accessToken", result.getAccessToken(), "userID", result.getUserId(),
                    "displayName", result.getDisplayName(), "pictureUrl", result.getPictureUrl());
        } else {
            GmHttpManager.doLINELogin(result.getAccessToken(), result.getUserId(), result.getDisplayName(),
                    result.getPictureUrl(), "line", loginCallback());
        }
    }

    public void twitterLogin() {
        TwitterAuthClient.Session session = new TwitterAuthClient().authorize(baseActivity);
        String[] data = {"userID", session.getUserId(), "screen_name", session.getUserName(),
                "token", session.getToken(), "secret", session.getSecret()};
        if (isBind()) {
            bind("twitter", data);
        } else {
            GmHttpManager.doTwitterLogin("twitter", json(data), loginCallback());
        }
    }

    private static boolean isBind() {
        return EventUtils.getIntance().isBind();
    }

    private static String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void bind(String openCode, String... openData) {
        GmHttpManager.doAccoutBind(openCode, json(openData), bindCallback());
    }

    /** Ends a login: the account is kept, the game gets the game URL (113), the screen closes. */
    protected HttpRequestCallback loginCallback() {
        DialogPresenter.showLoadingDialog(baseActivity);
        return new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                LoginManager.getInstance().finishLogin(baseActivity);
            }

            @Override
            public void onFail(String msg) {
                failed(msg);
            }
        };
    }

    /** Ends a bind: the account now has a provider or password (601 "1"), the screen closes. */
    protected HttpRequestCallback bindCallback() {
        DialogPresenter.showLoadingDialog(baseActivity);
        return new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                DialogPresenter.dismissLoadingDialog();
                FileUserInfoManager.getInstance().saveUser(Config.getInstance().getmUser());
                ToastHelper.toast(baseActivity, baseActivity.getString(R.string.gm_bind_success));
                CallBackManager.makeCallBack(601, "1");
                dofinish();
            }

            @Override
            public void onFail(String msg) {
                failed(msg);
            }
        };
    }

    /** A screen without its own view (a single provider login) closes when its request fails. */
    protected void failed(String msg) {
        DialogPresenter.dismissLoadingDialog();
        ToastHelper.toast(baseActivity, msg);
        if (getView() == null) {
            dofinish();
        }
    }
}
