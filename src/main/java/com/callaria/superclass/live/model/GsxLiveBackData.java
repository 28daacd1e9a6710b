/*
 * Gson-mapped, serializable room and playback configuration whose public fields are filled from
 * JSON keys, with nested classes for lesson identifiers and for share texts and links. Fields
 * without an annotation, such as realVersion and flowFlag, are matched under their own field names
 * when Gson uses its default naming. The only logic is the version check and a string dump of the
 * playback list. Everything else is plain data for other code to read.
 */
package com.callaria.superclass.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GsxLiveBackData implements Serializable {

    /**
     * isNewVersion compares against this exact, case-sensitive string, so "V2" or "v3" does not
     * count as new.
     */
    public static final String VERSION_TYPE_NEW = "v2";
    public static final int ROOM_TYPE_FLOW = 2; // 直播流
    public static final String VERSION_Z = "v3";

    @SerializedName("isParentMeeting")
    public boolean isParentMeeting; // 是否是家长会

    @SerializedName("property")
    public String property;

    @SerializedName("useGroup")
    public boolean useGroup; // 是否是小班

    /**
     * 版本号
     */
    @SerializedName("version")
    public String version;

    /**
     * No annotation, so under default Gson naming this comes from a "realVersion" key and
     * otherwise stays null.
     */
    public String realVersion; // 真实版本号

    @SerializedName("playList")
    public String playList;

    /**
     * 房间类型
     */
    @SerializedName("roomType")
    public int roomType;

    @SerializedName("aiNotePath")
    public String aiNotePath;

    // 回放详情列表
    @SerializedName("signinLivePlayback")
    public List<PlaybackDetail> playbackDetails;

    @SerializedName("bindRoomType")
    public int bindRoomType;

    @SerializedName("bindType")
    public int bindType;

    @SerializedName("subClazzNumber")
    public String subClazzNumber;

    @SerializedName("liveLessonInfo")
    public LiveLessonInfo liveLessonInfo;

    @SerializedName("flexiblySwitchGreyFlag")
    public boolean flexiblySwitchGreyFlag;

    /**
     * The JSON key is layoutTypeV2 rather than layoutType, and changing the annotation changes
     * which value is read.
     */
    @SerializedName("layoutTypeV2")
    public String layoutType;

    @SerializedName("bizConfMap")
    public BizConfMapModel bizConfMap;

    @SerializedName("verticalTeamType")
    public int verticalTeamType;

    /**
     * 默认false
     */
    public boolean flowFlag = false;

    @SerializedName("isFlowVideo")
    public boolean isFlowVideo;

    @SerializedName("hermesType")
    public boolean hermesType;


    /**
     * 是否展示字幕
     */
    @SerializedName("showSubtitles")
    public boolean showSubtitles;

    @SerializedName("supportAINoteGray")
    public boolean supportAINoteGray;

    /**
     * 垂直课程是否开启模块扩展
     */
    @SerializedName("verticalTeamExpansionStatus")
    public boolean verticalTeamExpansionStatus;

    @SerializedName("voiceTestGrayStatus")
    public boolean voiceTestGrayStatus;

    /**
     * 是否新版本判定统一
     */
    public boolean isNewVersion() {
        // Calling equals on the constant makes a missing version return false instead of throwing.
        return VERSION_TYPE_NEW.equals(this.version);
    }

    /**
     * Only the playback list is printed, through List.toString and each PlaybackDetail's toString;
     * a null list prints as "null".
     */
    public String playbackDetails2String() {
        return "GsxLiveBackData{playbackDetails=" + playbackDetails + "}";
    }

    /**
     * Class and lesson numbers are kept as strings exactly as sent.
     */
    public static class LiveLessonInfo implements Serializable {

        @SerializedName("clazzNumber")
        public String clazzNumber;

        @SerializedName("lessonNumber")
        public String lessonNumber;
    }


    /**
     * This is declared after the nested classes but is still an ordinary instance field, mapped
     * from liveShareInfo.
     */
    @SerializedName("liveShareInfo")
    public PlayBackShareDetail liveShareInfo;

    /**
     * linkShare nests a second set of title, content and URLs alongside this object's own title,
     * content, cover and url.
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

        @SerializedName("linkShare")
        public PlayBackShareInfo linkShare;

        @SerializedName("courseId")
        public String courseId;
    }

    /**
     * Holds both a full and a short share URL, and either one stays null when its key is absent.
     */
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

    @SerializedName("amsSectionHideMark")
    public boolean amsSectionHideMark;
}
