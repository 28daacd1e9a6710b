/*
 * Holds the download info for a live lesson or its playback: room ids, layout and version data,
 * and a list of per-session download sources. Each source has a video package and an IM package,
 * each given as a URL and a size. Every class here is Serializable.
 */
package com.callaria.superclass.offline.bean;

import com.callaria.superclass.common.util.VideoBindType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GsxLiveVideoInfo implements Serializable {

    @SerializedName("flexiblySwitchGreyFlag")
    public boolean flexiblySwitchGreyFlag;

    @SerializedName("layoutTypeV2")
    public String layoutType;

    @SerializedName("playList")
    public String playList;

    @SerializedName("property")
    public String property;

    @SerializedName("version")
    public String version;

    @SerializedName("bigRoomId")
    public String bigRoomId;

    @SerializedName("roomId")
    public String roomId;

    @SerializedName("subRoomId")
    public String subRoomId;

    @SerializedName("roomType")
    public int roomType;

    @SerializedName("liveId")
    public String lessonId;

    @SerializedName("subClazzNumber")
    public String subClazzNumber;

    /**
     * These initializers take effect only when instances are built through the no-arg constructor,
     * as Gson does when one exists. A missing key then leaves -2 and VideoBindType.NONE in place.
     */
    @SerializedName("bindRoomType")
    public int bindRoomType = -2;

    @SerializedName("bindType")
    public int bindType = VideoBindType.NONE.getBindType();

    @SerializedName("playbackList")
    public List<DownloadSource> playbackDownloadSources;

    public static class DownloadSource implements Serializable {
        @SerializedName("playbackName")
        public String sessionTitle;

        @SerializedName("sessionId")
        public int sessionId;

        @SerializedName("fid")
        public String fid;

        @SerializedName("duration")
        public String duration;

        @SerializedName("playbackImg")
        public String playbackImg;
        @SerializedName("videoPackage")
        public BackData videoSource;
        @SerializedName("sectionType")
        public String sectionType;
        @SerializedName("imPackage")
        public BackData extraSource;

        public boolean flexiblySwitchGreyFlag;

        public String layoutType;

        public String playList;

        public String property;

        public String version;

        public String realVersion;

        public String bigRoomId;

        public String roomId;

        public String subRoomId;

        public int roomType;

        public String subClazzNumber;

        public int bindRoomType;

        public int bindType;
    }

    public static class BackData implements Serializable {
        @SerializedName("url")
        public String url;
        @SerializedName("size")
        public long size;
    }

    /**
     * Only null or exactly "0" counts as live; an empty string or "1" returns false.
     */
    public boolean isLiveCourse() {
        // property 为空或 "0" 时视为直播课
        return property == null || property.equals("0");
    }
}
