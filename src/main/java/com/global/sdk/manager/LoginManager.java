package com.global.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.global.sdk.GMSDK;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.ui.login.NewLoginActivity;
import com.global.sdk.util.StringUtils;
import com.gm.wzsgdcz.sdk.model.User;
import com.gm88.gmutils.ToastHelper;

import java.util.List;

/**
 * Starts a login: the last account of this device logs in again by its token; with no saved
 * account, or when the server refuses the token, the login screen opens.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void getLoginTypeAndLogin() {
        // GMSDK.getActivity() must be non-null here.
        final Activity activity = GMSDK.getActivity();
        // Only the first saved account is tried, so the list order decides which account logs in
        // again.
        List<User> users = FileUserInfoManager.getInstance().getUserList();
        // An account with an empty token cannot log in by token, so it is treated like no account.
        if (users.isEmpty() || StringUtils.isEmpty(users.get(0).getToken())) {
            activity.startActivity(new Intent(activity, NewLoginActivity.class));
            return;
        }
        User last = users.get(0);
        // The dialog stays up until finishLogin's game URL request ends or the token is refused.
        DialogPresenter.showLoadingDialog(activity);
        GmHttpManager.doTokenLogin(last.getLoginType(), last.getToken(), new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                // null, because no login screen is open to close.
                finishLogin(null);
            }

            @Override
            public void onFail(String msg) {
                DialogPresenter.dismissLoadingDialog();
                // The refused account is not removed from the list here.
                activity.startActivity(new Intent(activity, NewLoginActivity.class));
            }
        });
    }

    /**
     * Every login that succeeds ends here: the account joins this device's list, the game URL
     * goes to the game with callback 113 and the login screen (if any) closes.
     */
    public void finishLogin(final Activity screen) {
        // The account is saved before the game URL request, so it is kept even if that request
        // fails.
        FileUserInfoManager.getInstance().saveUser(Config.getInstance().getmUser());
        GameHttpManager.doGetGameURL(new HttpRequestCallback() {
            @Override
            public void onSuccess(String data) {
                DialogPresenter.dismissLoadingDialog();
                CallBackManager.makeCallBack(113, data);
                if (screen != null) {
                    screen.finish();
                }
            }

            @Override
            public void onFail(String msg) {
                DialogPresenter.dismissLoadingDialog();
                // On failure the login screen stays open and no 113 callback is sent.
                ToastHelper.toast(GMSDK.getActivity(), msg);
            }
        });
    }
}
