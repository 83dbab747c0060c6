package com.global.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.global.sdk.R;
import com.global.sdk.model.ShareBean;

import java.io.File;

/**
 * Shares a ShareBean (extra "shareInfo" bundle, key "shareBeanInfo") through Android's share
 * sheet. Extra "type": "link", "image" and "all" share text (message, link, picture address);
 * "localImage" and "localVideo" share the file at photo_url / link. The share sheet's result is
 * this activity's result.
 */
public class ShareActivity extends Activity {
    private static final int REQUEST_SHARE = 1;

    protected String type;
    protected ShareBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readExtras()) {
            share(type, bean);
        } else {
            finish();
        }
    }

    /** Sets type and bean from the intent; false when there is nothing to share. */
    protected boolean readExtras() {
        Bundle info = getIntent().getBundleExtra("shareInfo");
        bean = info == null ? null : (ShareBean) info.getSerializable("shareBeanInfo");
        type = getIntent().getStringExtra("type");
        return bean != null;
    }

    protected void share(String type, ShareBean bean) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
        String file = "localImage".equals(type) ? bean.getPhoto_url() : "localVideo".equals(type) ? bean.getLink() : null;
        if (file != null) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".gmshare", new File(file));
            send.setType("localImage".equals(type) ? "image/*" : "video/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            send.putExtra(Intent.EXTRA_TEXT, join(bean.getMessage(), null));
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, join(join(bean.getMessage(), bean.getLink()), bean.getPhoto_url()));
        }
        startActivityForResult(Intent.createChooser(send, getString(R.string.gm_share)), REQUEST_SHARE);
    }

    private static String join(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b == null ? "" : b;
        }
        return b == null || b.isEmpty() ? a : a + "\n" + b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }
}
