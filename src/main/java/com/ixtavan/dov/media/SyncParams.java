/*
 * Chainable holder of a sync source id and a frame rate, both stored unchecked and starting at
 * zero.
 */
package com.ixtavan.dov.media;

/**
 * 音视频同步参数（播放器自带的 android.media.SyncParams 对应类型），当前播放器不支持
 */
public final class SyncParams {
    private int mSyncSource;
    private float mFrameRate;

    public SyncParams setSyncSource(int source) {
        mSyncSource = source;
        return this;
    }

    public int getSyncSource() {
        return mSyncSource;
    }

    public SyncParams setFrameRate(float frameRate) {
        mFrameRate = frameRate;
        return this;
    }

    public float getFrameRate() {
        return mFrameRate;
    }
}
