/*
 * Reads the account, password, email and code fields at click time and hands them to GmHttpManager
 * for login, registration or a password reset; the other buttons start a provider login or move to
 * the guest screen. The bind flag is read once when the view is built, to hide the account,
 * forget, guest and back controls. It is read again on each register click to choose between
 * bindCallback and loginCallback.
 */
package com.global.sdk.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.ui.BaseFragment;
import com.global.sdk.ui.FastLoginFragment;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.global.sdk.util.EventUtils;
import com.gm88.gmutils.ToastHelper;

/**
 * The login choices: guest, account (log in, register, reset the password with the code), Google,
 * Facebook, LINE and Twitter. In a bind (EventUtils) only registering and the providers remain,
 * and they bind the logged in account.
 */
public class LoginMainNewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and read by onClick, so every click that reads them comes after the view
     * exists.
     */
    private EditText user, pwd, email, captcha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gm_login_main, container, false);
        user = view.findViewById(R.id.gm_login_user);
        pwd = view.findViewById(R.id.gm_login_pwd);
        email = view.findViewById(R.id.gm_login_email);
        captcha = view.findViewById(R.id.gm_login_captcha);
        boolean bind = EventUtils.getIntance().isBind();
        // The back button is not in this list; it gets its handler from setBackButton, and only
        // outside bind mode.
        for (int id : new int[]{R.id.gm_login_account, R.id.gm_login_register, R.id.gm_login_forget, R.id.gm_login_guest,
                R.id.gm_login_google, R.id.gm_login_facebook, R.id.gm_login_line, R.id.gm_login_twitter}) {
            view.findViewById(id).setOnClickListener(this);
        }
        if (bind) {
            for (int id : new int[]{R.id.gm_login_account, R.id.gm_login_forget, R.id.gm_login_guest, R.id.gm_login_back}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
        } else {
            setBackButton(view.findViewById(R.id.gm_login_back));
        }
        return view;
    }

    /**
     * Trimmed so leading or trailing spaces in any field are not sent with the request.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gm_login_guest) {
            redirectFragment(getFragmentByName(baseActivity, FastLoginFragment.class));
        } else if (id == R.id.gm_login_google) {
            googleLogin();
        } else if (id == R.id.gm_login_facebook) {
            facebookLogin();
        } else if (id == R.id.gm_login_line) {
            lineLogin();
        } else if (id == R.id.gm_login_twitter) {
            twitterLogin();
        } else if (id == R.id.gm_login_account) {
            // The email is stored in Config before the request, so it is there whatever the
            // result.
            Config.getInstance().setLoginEmail(text(email));
            GmHttpManager.getNoticeAndLogin(baseActivity, text(user), text(pwd), text(email), loginCallback());
        } else if (id == R.id.gm_login_register) {
            boolean bind = EventUtils.getIntance().isBind();
            Config.getInstance().setLoginEmail(text(email));
            GmHttpManager.doRegister(bind, text(user), text(pwd), text(email), text(captcha), bind ? bindCallback() : loginCallback());
        } else if (id == R.id.gm_login_forget) {
            DialogPresenter.showLoadingDialog(baseActivity);
            // The arguments go as account, code, then the new password taken from the password
            // field. The loading dialog is dismissed here only on success, and failures go to
            // failed.
            GmHttpManager.doForgetPass(text(user), text(captcha), text(pwd), new HttpRequestCallback() {
                @Override
                public void onSuccess(String data) {
                    DialogPresenter.dismissLoadingDialog();
                    ToastHelper.toast(baseActivity, getString(R.string.gm_password_reset));
                }

                @Override
                public void onFail(String msg) {
                    failed(msg);
                }
            });
        }
    }
}
