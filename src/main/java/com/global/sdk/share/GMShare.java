package com.global.sdk.share;

import android.content.Intent;

import com.global.sdk.model.ShareBean;
import com.global.sdk.ui.ShareActivity;

import java.io.File;

/**
 * Shares an image or a video for GMSDK.doShareImage / doShareVideo: extras imageUrl, isImage,
 * link, text and tag (added as a hashtag). A local file is shared as a file, an address as text.
 * The platform ("type") is the one picked in the share sheet.
 */
public class GMShare extends ShareActivity {

    @Override
    protected boolean readExtras() {
        Intent intent = getIntent();
        String media = intent.getStringExtra("imageUrl");
        boolean isImage = intent.getBooleanExtra("isImage", true);
        String tag = intent.getStringExtra("tag");
        String text = intent.getStringExtra("text");
        bean = new ShareBean();
        bean.setTitle(text);
        bean.setMessage(tag == null || tag.isEmpty() ? text : (text == null ? "" : text + " ") + "#" + tag);
        boolean local = media != null && new File(media).isFile();
        if (isImage) {
            type = local ? "localImage" : "image";
            bean.setPhoto_url(media);
            bean.setLink(intent.getStringExtra("link"));
        } else {
            type = local ? "localVideo" : "link";
            bean.setLink(local ? media : intent.getStringExtra("link"));
            bean.setPhoto_url(local ? null : media);
        }
        return true;
    }
}
