/*
 * Gson-mapped model for a material playback response: it bundles share info, the playback detail,
 * a reader version string, a parent-meeting flag and lesson numbers. Two checks derive modes from
 * it. isNewVersion compares the top-level version with VERSION_TYPE_NEW. isZPlan instead looks
 * inside videoDetail at its liveVersion. Every type here is Serializable, so the whole tree can go
 * through Java serialization as long as the nested types stay so.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MaterialVideoData implements Serializable {
    public static final String VERSION_TYPE_NEW = "v2";
    /**
     * Compared against videoDetail.liveVersion, not against version; PlaybackDetail.isZPlan tests
     * the same literal on its own field.
     */
    private static final String VERSION_Z = "v3";

    @SerializedName("liveShareInfo")
    public PlayBackShareDetail liveShareInfo;

    @SerializedName("signinLivePlayback")
    public MaterialVideoDetail videoDetail;
    @SerializedName("version")
    public String version; //v2的时候就是走的新的阅读器的时候！！！
    @SerializedName("isParentMeeting")
    public boolean isParentMeeting;
    @SerializedName("liveLessonInfo")
    public LiveLessonInfo liveLessonInfo;
    /*
     * 是否是新版阅读器
     */
    public boolean isNewVersion() {
        // The constant is on the left, so a null version gives false instead of throwing.
        return VERSION_TYPE_NEW.equals(version);
    }

    public boolean isZPlan() {
        // The null check runs first, so a response without a signinLivePlayback object reports
        // false rather than throwing.
        return videoDetail != null && VERSION_Z.equals(videoDetail.liveVersion);
    }

    public static class LiveLessonInfo implements Serializable{
        @SerializedName("clazzNumber" )
        public String clazzNumber;
        @SerializedName("lessonNumber" )
        public String lessonNumber;
    }

    /**
     * 直播分享信息
     */
    public static class PlayBackShareInfo implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("shortShareUrl")
        public String shortShareUrl;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("iconUrl")
        public String iconUrl;
    }

    /**
     * Type of liveShareInfo; its linkShare field nests the link-style share fields held by
     * PlayBackShareInfo.
     */
    public static class PlayBackShareDetail implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("url")
        public String url;
        @SerializedName("courseId")
        public String courseId;
        @SerializedName("linkShare")
        public PlayBackShareInfo linkShare;
    }
}
