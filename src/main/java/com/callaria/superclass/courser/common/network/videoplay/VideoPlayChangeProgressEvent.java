/*
 * Event carrying a playback position for one video; build stores the id through String.valueOf as
 * the event key, so a null id becomes the key "null".
 */
package com.callaria.superclass.courser.common.network.videoplay;

import com.callaria.superclass.base.BaseEvent;

/**
 * 视频播放进度改变事件
 */
public class VideoPlayChangeProgressEvent extends BaseEvent {

    public int currentPosition;

    public static VideoPlayChangeProgressEvent build(String videoId, int videoProgress) {
        VideoPlayChangeProgressEvent e = new VideoPlayChangeProgressEvent();
        e.eventKey = String.valueOf(videoId);
        e.currentPosition = videoProgress;
        return e;
    }
}
