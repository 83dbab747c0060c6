package com.global.sdk.landui;

import com.global.sdk.ui.VideoPlayActivity;

/** The video player fixed to landscape (see the manifest). */
public class LandVideoPlayActivity extends VideoPlayActivity {
}
