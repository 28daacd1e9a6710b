/*
 * Holds usage, content type and flags, which have no setters; the no-argument constructor leaves
 * all three at 0.
 */
package com.ixtavan.dov.media;

/**
 * 播放音频属性（播放器自带的 android.media.AudioAttributes 对应类型）
 */
public final class AudioAttributes {
    private int mUsage;
    private int mContentType;
    private int mFlags;

    public AudioAttributes() {
    }

    /**
     * Values are stored as given, with no range check.
     */
    public AudioAttributes(int usage, int contentType, int flags) {
        mUsage = usage;
        mContentType = contentType;
        mFlags = flags;
    }

    public int getUsage() {
        return mUsage;
    }

    public int getContentType() {
        return mContentType;
    }

    public int getFlags() {
        return mFlags;
    }
}
