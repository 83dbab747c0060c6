/*
 * Turns slide gestures into changes to the current window's brightness and the music stream
 * volume, and each method returns the resulting level to the caller.
 */
package com.yw.game.sdk.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

public class SysUtils {

    public static float onBrightnessSlide(Activity activity, float percent) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window
                .getAttributes();
        float mBrightness = attributes.screenBrightness;
        // A negative value means the window follows the system brightness, so the slide starts
        // from 0.5: -1 with percent 0.2 gives 0.7.
        if (mBrightness <= 0.00f) {
            mBrightness = 0.5f;
        } else if (mBrightness < 0.01f) {
            mBrightness = 0.01f;
        }
        attributes.screenBrightness = mBrightness + percent;
        // The result is clamped to 0.01..1.0 before it is applied and returned.
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        window.setAttributes(attributes);
        return attributes.screenBrightness;
    }

    public static int onVolumeSlide(AudioManager mAudioManager, int linchpin, float distanceX, float distanceY) {
        int maxMusicVolumes = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentMusicVolumes = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // A horizontal distance of at least linchpin raises the volume one step, and one of at
        // most -linchpin lowers it one step, staying within 0 and the stream maximum; anything in
        // between still writes the unchanged level back.
        if (distanceX >= linchpin) {
            if (currentMusicVolumes < maxMusicVolumes) {
                currentMusicVolumes++;
            }
        } else if (distanceX <= -linchpin && currentMusicVolumes > 0) {
            currentMusicVolumes--;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                currentMusicVolumes, 0);
        // Returned as a whole percent by integer division: max 15 and new volume 8 give 800 / 15 =
        // 53.
        return currentMusicVolumes * 100 / maxMusicVolumes;
    }
}
