/*
 * Immutable wrapper around one integer device id for video output.
 */
package com.ixtavan.dov.media;

/**
 * 视频输出设备，{@link #getDevice()} 作为选项 11 传给播放器
 */
public class VideoDeviceInfo {
    private final int mDevice;

    public VideoDeviceInfo(int device) {
        mDevice = device;
    }

    public int getDevice() {
        return mDevice;
    }
}
