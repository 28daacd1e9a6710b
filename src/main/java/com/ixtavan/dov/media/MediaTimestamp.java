/*
 * Immutable anchor pairing a media time in microseconds with a system time in nanoseconds and a
 * clock rate, from which a caller can extrapolate the current media position.
 */
package com.ixtavan.dov.media;

/**
 * 媒体时间戳（播放器自带的 android.media.MediaTimestamp 对应类型）
 */
public final class MediaTimestamp {
    private final long mMediaTimeUs;
    private final long mNanoTime;
    private final float mClockRate;

    public MediaTimestamp(long mediaTimeUs, long nanoTime, float clockRate) {
        mMediaTimeUs = mediaTimeUs;
        mNanoTime = nanoTime;
        mClockRate = clockRate;
    }

    public long getAnchorMediaTimeUs() {
        return mMediaTimeUs;
    }

    public long getAnchorSystemNanoTime() {
        return mNanoTime;
    }

    public float getMediaClockRate() {
        return mClockRate;
    }
}
