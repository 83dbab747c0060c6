package com.global.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.global.sdk.R;
import com.global.sdk.manager.AiHelpManager;
import com.global.sdk.ui.login.LoginMainNewFragment;
import com.global.sdk.util.EventUtils;

/**
 * Binds the logged in (guest) account to an account with a password or to a provider, and leads
 * to customer service. "goback" "1" shows the close button.
 */
public class BindAndKefuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.getIntance().setBind(true);
        setContentView(R.layout.gm_bind_kefu);
        findViewById(R.id.gm_kefu).setOnClickListener(v -> AiHelpManager.openCustomer());
        View close = findViewById(R.id.gm_bind_close);
        close.setVisibility("1".equals(getIntent().getStringExtra("goback")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.gm_login_container, new LoginMainNewFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        EventUtils.getIntance().setBind(false);
        super.onDestroy();
    }
}
