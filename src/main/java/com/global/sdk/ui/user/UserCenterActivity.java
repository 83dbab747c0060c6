/*
 * Shows the logged in user's details in one text view and wires buttons to GMSDK's bind, order
 * repair, service and login screens. The text is first drawn with "-" as the VIP level. It is
 * drawn again from Config's user when the balance request returns its level.
 */
package com.global.sdk.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.global.sdk.GMSDK;
import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.AccountPlatBalanceInfo;
import com.gm.wzsgdcz.sdk.model.User;

/**
 * The logged in account: its id, name, login way and VIP level (user.info), with the ways to the
 * SDK's screens: bind, order repair, customer service, switch account. "goback" "1" shows close.
 */
public class UserCenterActivity extends Activity {
    private TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_user_center);
        info = findViewById(R.id.gm_uc_info);
        showInfo("-");
        findViewById(R.id.gm_uc_bind).setOnClickListener(v -> GMSDK.showBind());
        findViewById(R.id.gm_uc_order).setOnClickListener(v -> GMSDK.showOrderRepair());
        findViewById(R.id.gm_uc_service).setOnClickListener(v -> GMSDK.showServiceCenter());
        // Login is opened before this screen finishes, so the user center does not remain under
        // the new login screen.
        findViewById(R.id.gm_uc_switch).setOnClickListener(v -> {
            GMSDK.showLogin();
            finish();
        });
        View close = findViewById(R.id.gm_uc_close);
        close.setVisibility("1".equals(getIntent().getStringExtra("goback")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        // Without a login no request is made and the VIP level stays "-".
        if (Config.getInstance().isLogin()) {
            GmHttpManager.getAccountPlatBalance(new HttpRequestCallback() {
                @Override
                public void onSuccessObj(Object data) {
                    showInfo(((AccountPlatBalanceInfo) data).getVipLevel());
                }
            });
        }
    }

    /**
     * Reads the user from Config at each call, so the second draw shows the user as it is then;
     * with no user the whole text is "-".
     */
    private void showInfo(String vipLevel) {
        User user = Config.getInstance().getmUser();
        info.setText(user == null ? "-" : getString(R.string.gm_user_center_info, user.getUid(),
                user.getNickname(), user.getLoginType(), vipLevel));
    }
}
