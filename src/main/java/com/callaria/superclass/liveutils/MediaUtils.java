/*
 * Reads the current music-stream volume from AudioManager, on the device's own scale up to that
 * stream's maximum, and returns -1 when no Context is given.
 */
package com.callaria.superclass.liveutils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helper class for audio.
 */
public final class MediaUtils {

    /**
     * 当前访问音量设置。
     *
     * @return 当前流音量。
     */
    public static int getAudioVolume(Context context) {
        if (context == null) {
            return -1;
        } else {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }
}
