/*
 * Chooses the first login screen and adds it to the container once. It shows the account selection
 * fragment if any saved account has a stored role list, and the login choices otherwise.
 */
package com.global.sdk.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.global.sdk.R;
import com.global.sdk.base.EventInfo;
import com.global.sdk.manager.FileUserInfoManager;
import com.global.sdk.util.SharedPreferencesUtil;
import com.global.sdk.util.StringUtils;
import com.gm.wzsgdcz.sdk.model.User;

/**
 * The login screen: the saved accounts that have roles (LoginAccountSelectFragment), else the
 * login choices (LoginMainNewFragment). Extra "goback" "1" lets the player close it.
 */
public class NewLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_activity_login);
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        String goback = getIntent().getStringExtra("goback");
        Fragment fragment = new LoginMainNewFragment();
        for (User user : FileUserInfoManager.getInstance().getUserList()) {
            if (StringUtils.isNoEmpty(SharedPreferencesUtil.getString(EventInfo.SP_GAME_ROLE_LIST_INFO + user.getUid(), ""))) {
                // The first account with roles decides, and a missing goback extra is passed on as
                // "0".
                fragment = LoginAccountSelectFragment.newInstance(goback == null ? "0" : goback);
                break;
            }
        }
        getFragmentManager().beginTransaction().add(R.id.gm_login_container, fragment).commit();
    }
}
