package com.global.sdk.ui.login;

import android.app.Activity;
import android.os.Bundle;

import com.global.sdk.R;
import com.global.sdk.ui.BaseFragment;
import com.global.sdk.ui.FastLoginFragment;
import com.global.sdk.util.EventUtils;

/**
 * One login way, extra "type": 0 guest, 1 account, 2 Google, 3 Facebook, 4 LINE, 5 Twitter,
 * 6 other devices' accounts. When EventUtils says bind, the account or provider is bound to the
 * logged in account instead (a guest cannot be bound to).
 */
public class SingleLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_activity_login);
        int type = getIntent().getIntExtra("type", -1);
        // Nothing is shown for a missing or negative type, or for a guest during a bind. It
        // finishes only on first creation; after a recreation it just returns.
        if (savedInstanceState != null || type < 0 || (type == 0 && EventUtils.getIntance().isBind())) {
            if (savedInstanceState == null) {
                finish();
            }
            return;
        }
        // Types 2 to 5, and any other value, get a plain BaseFragment that only runs the provider
        // login below.
        BaseFragment fragment = type == 0 ? new FastLoginFragment() : type == 1 ? new LoginMainNewFragment()
                : type == 6 ? new GaidLoginFragment() : new BaseFragment();
        // commitNow attaches the fragment before the login calls below use it.
        getFragmentManager().beginTransaction().add(R.id.gm_login_container, fragment).commitNow();
        if (type == 2) {
            fragment.googleLogin();
        } else if (type == 3) {
            fragment.facebookLogin();
        } else if (type == 4) {
            fragment.lineLogin();
        } else if (type == 5) {
            fragment.twitterLogin();
        }
    }
}
