/*
 * Holds one lesson's schedule and live-room state as parsed from JSON, mostly display-ready
 * strings plus a few coded ints. Three source-retained int definitions name the allowed codes for
 * live status, lesson type and video type. Because they are kept only in source, they guide lint
 * checks, and any other number from the server is still stored as is. The getters only read
 * fields, so every value comes from deserialization.
 */
package com.callaria.superclass.coursesectionlist.bean;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LessonBaseVo {


    /**
     * @Retention
     * RetentionPolicy.SOURCE: 注解信息只存在于源码中，编译阶段不会存在
     * RetentionPolicy.CLASS: 注解信息只可保留在Class文件中，不会被加载到虚拟机中(默认)
     * RetentionPolicy.RUNTIME: 注解信息会一直到运行阶段，可以通过反射获取注解信息
     * <p>
     * <p>
     * 标识数字的含义:
     * <p>
     * 0: 未开始 <br/>
     * 1: 即将开始 <br/>
     * 2: 上课中 <br/>
     * 3: 未回放<br/>
     * 4:已回放<br/>
     * 5:结课未播放<br/>
     */
    @IntDef({LiveStatus.NOT_START, LiveStatus.COMING, LiveStatus.PLAYING, LiveStatus.HAS_NOT_PLAYBACK,
            LiveStatus.HAS_PLAY_BACK, LiveStatus.END_WITH_NO_PLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveStatus {
        int NOT_START = 0;
        int COMING = 1;
        int PLAYING = 2;
        int HAS_NOT_PLAYBACK = 3;
        int HAS_PLAY_BACK = 4;
        /**
         * 直播结束未加入直播间
         */
        int END_WITH_NO_PLAY = 5;
    }

    /**
     * Lesson type codes start at 1, while the live status and video type codes start at 0.
     */
    @IntDef({LessonType.COMMON, LessonType.PRESENTATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LessonType {
        int COMMON = 1;
        int PRESENTATION = 2;
    }

    @IntDef({VideoType.LIVING, VideoType.INSTANT_VIDEO, VideoType.SIMILAR_LIVING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoType {
        int LIVING = 0;
        int INSTANT_VIDEO = 1;
        int SIMILAR_LIVING = 2;
    }

    /**
     * Boxed so that a key missing from the JSON leaves null rather than 0. As with
     * parentMeetingType and sectionType, callers must null-check before unboxing.
     */
    private Integer clazzLessonType;
    private Integer parentMeetingType;
    private Integer sectionType;
    private String clazzLessonNumber;
    private String clazzLessonName;
    private String clazzLessonTagDesc;
    private int clazzLessonTagType;
    private String lessonStartTimeDesc;
    private String timeInternalDesc;
    private String clazzLessonHoursDesc;
    @LiveStatus
    private int liveStatus;
    private String liveRemindDesc;
    private String sessionId;
    /**
     * The initializer runs through the implicit no-arg constructor, so a missing key leaves the
     * flag false.
     */
    private boolean isHiddenLiveIcon = false;
    @VideoType
    @SerializedName("videoType")
    private int videoType;
    private boolean playBackReady;
    @SerializedName("roomAddress")
    private String roomAddress;
    @SerializedName("bindType")
    public int bindType;
    @SerializedName("schoolAddress")
    private String schoolAddress;
    @SerializedName("teacherName")
    private String teacherName;
    private String liveToast;

    public String getClazzLessonHoursDesc() {
        return clazzLessonHoursDesc;
    }

    public String getClazzLessonName() {
        return clazzLessonName;
    }

    public String getClazzLessonNumber() {
        return clazzLessonNumber;
    }

    public String getClazzLessonTagDesc() {
        return clazzLessonTagDesc;
    }

    public int getClazzLessonTagType() {
        return clazzLessonTagType;
    }

    public Integer getClazzLessonType() {
        return clazzLessonType;
    }

    public String getLessonStartTimeDesc() {
        return lessonStartTimeDesc;
    }

    /**
     * The getter carries the same annotation so lint can check callers' comparisons and switch
     * cases against LiveStatus.
     */
    @LiveStatus
    public int getLiveStatus() {
        return liveStatus;
    }

    /**
     * Returns the remind text held in liveRemindDesc; there is no separate live string field.
     */
    public String getLiveStr() {
        return liveRemindDesc;
    }

    public String getLiveToast() {
        return liveToast;
    }

    public Integer getParentMeetingType() {
        return parentMeetingType;
    }

    public String getRoomAddress() {
        return roomAddress;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public Integer getSectionType() {
        return sectionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTimeInternalDesc() {
        return timeInternalDesc;
    }

    @VideoType
    public int getVideoType() {
        return videoType;
    }

    public boolean isHiddenLiveIcon() {
        return isHiddenLiveIcon;
    }

    public boolean isPlayBackReady() {
        return playBackReady;
    }
}
