/*
 * Keeps at most one focus request alive, held in static fields. requestFocus first releases the
 * previous request, then registers a new change listener with the application context's
 * AudioManager for full gain on the music stream. release abandons that request and clears both
 * fields, so calling it again does nothing.
 */
package com.zenberix.playback.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the music audio focus for the playback screen: the listener hears when the focus comes
 * back (play again) or goes to another app (pause).
 */
public class AudioFocusUtil {

    public interface OnAudioFocusListener {
        void onGainFocus();

        void onLossFocus(int val);
    }

    /**
     * Static, so every caller shares this one request.
     */
    private static AudioManager audioManager;
    private static AudioManager.OnAudioFocusChangeListener focusChangeListener;

    public static void requestFocus(Context context, OnAudioFocusListener listener) {
        release();
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // GAIN goes to onGainFocus, and any negative change (the loss kinds) goes to onLossFocus
        // with its raw value. Other positive values, such as the transient gains, are ignored, and
        // a null listener ignores everything.
        focusChangeListener = focusChange -> {
            if (listener == null) return;
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                listener.onGainFocus();
            } else if (focusChange < 0) {
                listener.onLossFocus(focusChange);
            }
        };
        // The request's result is not checked; the callback reports only changes that come later.
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void release() {
        if (audioManager != null && focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        focusChangeListener = null;
        audioManager = null;
    }
}
