/*
 * Playback event holding one of the four status codes below and a float duration, both fixed at
 * construction and read through getters.
 */
package com.callaria.superclass.homework.common.speecheval.event;

import com.callaria.superclass.base.BaseEvent;

public class AudioPlayEvent extends BaseEvent {
    public static final int START_PLAY = 1;//开始播放
    public static final int FINISH_PLAY = 2;//播放完成
    public static final int FAIL_PLAY = 3;//播放失败
    public static final int URL_EXCEPTION = 4;//播放文件异常，地址问题

    private final int status;

    public int getStatus() {
        return status;
    }

    /**
     * VoicePlayerListenerImpl fills this with the value of AudioCacheManager.INSTANCE.getTotal().
     */
    private final float duration;

    public float getDuration() {
        return duration;
    }

    public AudioPlayEvent(int status, float duration) {
        this.status = status;
        this.duration = duration;
    }
}
