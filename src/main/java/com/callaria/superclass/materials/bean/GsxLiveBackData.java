/*
 * Gson-mapped live playback response grouping version, share details, playback detail, live lesson
 * identifiers and a parent-meeting flag, with two checks over version strings.
 */
package com.callaria.superclass.materials.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsxLiveBackData implements Serializable {
    public static final String VERSION_TYPE_NEW = "v2";
    /**
     * Private, so the same literal is repeated in PlaybackDetail.isZPlan; changing one without the
     * other makes the two checks disagree.
     */
    private static final String VERSION_Z = "v3";

    @SerializedName("version")
    public String version;
    @SerializedName("liveShareInfo")
    public PlayBackShareDetail liveShareInfo;
    /**
     * The JSON key signinLivePlayback lands in the field named playbackInfo, so renaming the field
     * leaves Gson mapping intact but changing the key string does not.
     */
    @SerializedName("signinLivePlayback")
    public PlaybackDetail playbackInfo;
    @SerializedName("liveLessonInfo")
    public LiveLessonInfo liveLessonInfo;//直播间的信息
    @SerializedName("isParentMeeting")
    public boolean isParentMeeting;//是否家长会课节

    @Deprecated
    public boolean isNewVersion() {
        return VERSION_TYPE_NEW.equals(version);
    }

    /**
     * @return 是否是Z课
     */
    public boolean isZPlan() {
        // Reads liveVersion from the nested playback detail, not the top-level version field; a
        // missing playback section gives false instead of throwing.
        return playbackInfo != null && VERSION_Z.equals(playbackInfo.liveVersion);
    }


    public static class LiveLessonInfo implements Serializable {
        @SerializedName("clazzNumber")
        public String clazzNumber;
        @SerializedName("lessonNumber")
        public String lessonNumber;
    }

    public static class PlayBackShareDetail implements Serializable {
        @SerializedName("courseId")
        public String courseId;
        @SerializedName("title")
        public String title;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
        @SerializedName("linkShare")
        public PlayBackShareInfo linkShare;
    }

    public static class PlayBackShareInfo implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("shareUrl")
        public String shareUrl;
        @SerializedName("shortShareUrl")
        public String shortShareUrl;
    }

}
