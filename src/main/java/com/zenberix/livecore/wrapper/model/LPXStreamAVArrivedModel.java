/*
 * Tracks one room's audio and video SSRC ids and whether each kind has arrived or been started.
 * The helpers walk these lists, asking the Room to request or reject each stream.
 */
package com.zenberix.livecore.wrapper.model;

import com.norsaro.room.Room;
import com.zenberix.livecore.manager.WZLXStreamReportManager;

import java.util.ArrayList;
import java.util.List;

public class LPXStreamAVArrivedModel {

    public List<String> audioSsrc = new ArrayList<>(); //音频的ssrc列表

    public List<String> videoSsrc = new ArrayList<>(); //视频的ssrc列表

    public boolean isAudioArrived; //音频流是否到齐

    public boolean isVideoArrived; //视频流是否到齐

    public boolean isAudioPlayCalled; //音频播放是否被调用过

    public boolean isVideoPlayCalled; //视频播放是否被调用过

    /**
     * Rejects only the video SSRCs; it changes none of the flags or lists.
     */
    public void rejectVideoStreams(Room room) {
        for (String curSsrc : videoSsrc) {
            room.rejectVideoStream(curSsrc);
        }
    }

    public void requestAudioStreams(Room room) {
        for (String curSsrc : audioSsrc) {
            room.requestAudioStream(curSsrc);
        }
    }

    /**
     * Each video request is followed by a report of that SSRC, one call per id.
     */
    public void requestVideoStreams(Room room) {
        for (String curSsrc : videoSsrc) {
            room.requestVideoStream(curSsrc);
            // 上报请求的流
            WZLXStreamReportManager.getInstance().reportRequestStream(curSsrc);
        }
    }

}
