package com.global.sdk.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.global.sdk.R;

/**
 * Plays extra "videoUrl" with the title "videoPath" (GMSDK.playVideo passes the article's id and
 * name). The back button shows when "goback" is "1".
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gm_video);
        ((TextView) findViewById(R.id.gm_video_title)).setText(getIntent().getStringExtra("videoPath"));
        View close = findViewById(R.id.gm_video_close);
        close.setVisibility("1".equals(getIntent().getStringExtra("goback")) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.gm_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(String.valueOf(getIntent().getStringExtra("videoUrl"))));
        videoView.start();
    }
}
