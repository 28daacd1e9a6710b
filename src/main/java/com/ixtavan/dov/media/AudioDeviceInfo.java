/*
 * Holds only a device id, fixed at construction.
 */
package com.ixtavan.dov.media;

/**
 * 音频输出设备（播放器自带的 android.media.AudioDeviceInfo 对应类型），当前播放器不支持选择音频设备
 */
public final class AudioDeviceInfo {
    private final int mId;

    public AudioDeviceInfo(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
