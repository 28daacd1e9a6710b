package com.ixtavan.dov.media;

import android.content.Context;

/**
 * {@link AJDevice#open(long, AJDeviceParam)} 的音频输出参数，由native层填入并读回
 */
public class AJDeviceParam {
    public Context context;
    public Object player;
    /** 采样率 */
    public int rate;
    /** 声道数 */
    public int channels;
    /** AJDevice.AUDIO_* 采样格式 */
    public int fmt;
    /** AudioFormat.CHANNEL_OUT_* */
    public int channelsLayout;
    public int maxVolume;
    public int minBufferSize;
}
