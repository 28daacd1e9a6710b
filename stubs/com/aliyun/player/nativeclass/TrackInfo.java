// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    public Type mType = Type.TYPE_VOD;
    private int index;
    private String description;
    private int videoWidth;
    private int videoHeight;
    private int videoBitrate;
    private String vodDefinition;
    private String vodPlayUrl;
    private long vodFileSize;

    public Type getType() { return mType; }
    public void setType(Type type) { this.mType = type; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getVideoWidth() { return videoWidth; }
    public void setVideoWidth(int videoWidth) { this.videoWidth = videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public void setVideoHeight(int videoHeight) { this.videoHeight = videoHeight; }
    public int getVideoBitrate() { return videoBitrate; }
    public void setVideoBitrate(int videoBitrate) { this.videoBitrate = videoBitrate; }
    public String getVodDefinition() { return vodDefinition; }
    public void setVodDefinition(String vodDefinition) { this.vodDefinition = vodDefinition; }
    public String getVodPlayUrl() { return vodPlayUrl; }
    public void setVodPlayUrl(String vodPlayUrl) { this.vodPlayUrl = vodPlayUrl; }
    public long getVodFileSize() { return vodFileSize; }
    public void setVodFileSize(long vodFileSize) { this.vodFileSize = vodFileSize; }
}
