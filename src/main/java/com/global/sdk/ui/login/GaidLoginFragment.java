/*
 * Lists the device accounts held in Config, one text row each. Tapping a row starts a fast login
 * with that account's device number and reports through the fragment's loginCallback.
 */
package com.global.sdk.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.global.sdk.R;
import com.global.sdk.base.Config;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.model.DeviceAccount;
import com.global.sdk.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guest accounts earlier installs made on this device (Config.getDeviceInfoList, filled by
 * GameHttpManager.getDeviceAccount); a row logs in as that install's guest (its device number).
 */
public class GaidLoginFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gm_gaid_login, container, false);
        // A copy is taken so row positions keep matching this list even if Config's list changes
        // later; a null list gives an empty screen.
        final List<DeviceAccount> users = Config.getInstance().getDeviceInfoList() == null
                ? new ArrayList<>() : new ArrayList<>(Config.getInstance().getDeviceInfoList());
        List<String> rows = new ArrayList<>();
        for (DeviceAccount user : users) {
            // A missing or empty nickname falls back to the uid, so nickname "" with uid "1001"
            // gives "1001", then two spaces and the last login time.
            rows.add((user.getNickname() == null || user.getNickname().isEmpty() ? user.getUid() : user.getNickname())
                    + "  " + user.getLast_time());
        }
        ListView list = view.findViewById(R.id.gm_gaid_list);
        list.setAdapter(new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, row, position, id) ->
                GmHttpManager.doFastLogin(users.get(position).getDevice_no(), loginCallback()));
        setBackButton(view.findViewById(R.id.gm_gaid_back));
        return view;
    }
}
