/*
 * Mutable, chainable holder of speed, pitch and an audio fallback mode, starting at speed 1.0,
 * pitch 1.0 and the default mode.
 */
package com.ixtavan.dov.media;

/**
 * 播放速率参数（播放器自带的 android.media.PlaybackParams 对应类型）
 */
public final class PlaybackParams {
    public static final int AUDIO_FALLBACK_MODE_DEFAULT = 0;
    public static final int AUDIO_FALLBACK_MODE_MUTE = 1;
    public static final int AUDIO_FALLBACK_MODE_FAIL = 2;

    private float mSpeed = 1.0f;
    private float mPitch = 1.0f;
    private int mAudioFallbackMode = AUDIO_FALLBACK_MODE_DEFAULT;

    public PlaybackParams setSpeed(float speed) {
        mSpeed = speed;
        return this;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public PlaybackParams setPitch(float pitch) {
        // Only pitch is range-checked: a negative value throws before the field changes, while
        // speed and the fallback mode are stored unchecked, e.g. setSpeed(-1f) succeeds.
        if (pitch < 0.f) {
            throw new IllegalArgumentException("pitch must not be negative");
        }
        mPitch = pitch;
        return this;
    }

    public float getPitch() {
        return mPitch;
    }

    public PlaybackParams setAudioFallbackMode(int audioFallbackMode) {
        mAudioFallbackMode = audioFallbackMode;
        return this;
    }

    public int getAudioFallbackMode() {
        return mAudioFallbackMode;
    }
}
