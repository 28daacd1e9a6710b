/*
 * Carries live-lesson playback data as public fields mapped by Gson. The class implements
 * Serializable, and so do the nested classes declared here. Its two checks read version strings
 * from different places: isNewVersion uses this object's version, while isZPlan uses the
 * liveVersion of the nested playback info.
 */
package com.callaria.superclass.homework.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsxLiveBackData implements Serializable {

    /**
     * isZPlan compares this against playbackInfo.liveVersion, never against the top-level version
     * field.
     */
    private static final String VERSION_Z = "v3";

    public static final String VERSION_TYPE_NEW = "v2";

    @SerializedName("version")
    public String version;


    @SerializedName("isParentMeeting")
    public boolean isParentMeeting;

    @SerializedName("signinLivePlayback")
    public PlaybackDetail playbackInfo;

    @SerializedName("liveLessonInfo")
    public LiveLessonInfo liveLessonInfo;

    @SerializedName("liveShareInfo")
    public PlayBackShareDetail liveShareInfo;

    public static class LiveLessonInfo implements Serializable {
        @SerializedName("lessonNumber")
        public String lessonNumber;

        @SerializedName("clazzNumber")
        public String clazzNumber;
    }

    /**
     * Calling equals on the constant means a null version gives false instead of throwing. Only
     * exactly "v2" counts, so "v3" is not treated as new here.
     */
    public boolean isNewVersion() {
        return VERSION_TYPE_NEW.equals(version);
    }

    public static class PlayBackShareDetail implements Serializable {

        @SerializedName("content")
        public String content;

        @SerializedName("coverUrl")
        public String coverUrl;

        @SerializedName("linkShare")
        public PlayBackShareInfo linkShare;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("courseId")
        public String courseId;
    }

    public static class PlayBackShareInfo implements Serializable {

        @SerializedName("shortShareUrl")
        public String shortShareUrl;

        @SerializedName("content")
        public String content;

        @SerializedName("shareUrl")
        public String shareUrl;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("title")
        public String title;
    }

    /**
     * playbackInfo is checked for null first, so a response without signinLivePlayback yields
     * false instead of throwing.
     */
    public boolean isZPlan() {
        return playbackInfo != null && VERSION_Z.equals(playbackInfo.liveVersion);
    }
}
