// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();
    private long duration;
    private String title;
    private String coverUrl;

    public List<TrackInfo> getTrackInfos() { return trackInfos; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public String getTitle() { return title; }
    public String getCoverUrl() { return coverUrl; }
}
