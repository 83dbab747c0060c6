package com.global.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.global.sdk.R;
import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;
import com.global.sdk.manager.LoginManager;
import com.global.sdk.ui.dialog.DialogPresenter;
import com.gm88.gmutils.ToastHelper;
import com.google.zxing.client.android.CaptureScanner;

/**
 * Scan login: the scanned code is an account's login token; it logs in like a saved account
 * (token login, game URL, callback 113). No code or a refused token closes the screen.
 */
public class QRCodeScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureScanner.scan(this, new CaptureScanner.Callback() {
            @Override
            public void onScanned(String code) {
                DialogPresenter.showLoadingDialog(QRCodeScanActivity.this);
                GmHttpManager.doTokenLogin("qrcode", code, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LoginManager.getInstance().finishLogin(QRCodeScanActivity.this);
                    }

                    @Override
                    public void onFail(String msg) {
                        DialogPresenter.dismissLoadingDialog();
                        ToastHelper.toast(QRCodeScanActivity.this, msg);
                        finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                ToastHelper.toast(QRCodeScanActivity.this, getString(R.string.gm_scan_none));
                finish();
            }
        });
    }
}
