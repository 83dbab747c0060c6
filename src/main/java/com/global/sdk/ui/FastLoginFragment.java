package com.global.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.sdk.R;
import com.global.sdk.manager.GmHttpManager;

/** Guest login: the account of this install's id (GmHttpManager.doFastLogin). */
public class FastLoginFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gm_fast_login, container, false);
        ((TextView) view.findViewById(R.id.gm_fast_login_tip)).setText(R.string.gm_fast_login_tip);
        view.findViewById(R.id.gm_fast_login_btn).setOnClickListener(v -> GmHttpManager.doFastLogin(baseActivity, loginCallback()));
        setBackButton(view.findViewById(R.id.gm_fast_login_back));
        return view;
    }
}
