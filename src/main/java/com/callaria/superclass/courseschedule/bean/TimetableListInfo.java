/*
 * Gson model for one lesson row in the timetable. It holds class and lesson identifiers, the
 * lesson's begin and end times, and its live status. Several getters turn missing values into
 * defaults that callers can use directly.
 */
package com.callaria.superclass.courseschedule.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimetableListInfo implements Serializable {
    /**
     * These are the known livingStatus values: 1 for upcoming and 2 for live now.
     */
    public static final int LIVE_STATUS_WILL_LIVE = 1;
    public static final int LIVE_STATUS_LIVING = 2;

    @SerializedName("livingStatus")
    private Integer livingStatus;

    /**
     * Package-private, unlike the other fields. Gson still fills it from liveRemindDesc.
     */
    @SerializedName("liveRemindDesc")
    String liveRemindDesc;

    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("clazzName")
    private String clazzName;
    @SerializedName("clazzNumber")
    private String clazzNumber;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("lessonName")
    private String lessonName;
    @SerializedName("lessonNumber")
    private String lessonNumber;
    @SerializedName("lessonSectionNumber")
    private String lessonSectionNumber;
    @SerializedName("schoolYear")
    private String schoolYear;
    @SerializedName("season")
    private String season;
    @SerializedName("subClazzNumber")
    private String subClazzNumber;
    @SerializedName("subject")
    private String subject;
    @SerializedName("tag")
    private String tag;

    @SerializedName("livingTimeStr")
    private String livingTimeStr;

    private List<String> taskLabelList;


    public String getBeginTime() {
        return beginTime;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getClazzNumber() {
        return clazzNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonNumber() {
        return lessonNumber;
    }

    public String getLessonSectionNumber() {
        return lessonSectionNumber;
    }

    public String getLiveRemindDesc() {
        return liveRemindDesc;
    }

    /**
     * Returns -1 when livingStatus is missing, which matches neither status constant.
     */
    public int getLivingStatus() {
        return livingStatus == null ? -1 : livingStatus;
    }

    public String getLivingTimeStr() {
        return livingTimeStr;
    }

    public String getSchoolYear() {
        return schoolYear;
    }

    public String getSeason() {
        return season;
    }

    public String getSubClazzNumber() {
        return subClazzNumber;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Appends a space so the tag can be joined directly before other text. For example, "Math"
     * becomes "Math ". A null or empty tag yields "" with no space.
     */
    public String getTag() {
        if (!TextUtils.isEmpty(tag))
            return tag + " ";
        else return "";
    }

    public List<String> getTaskLabelList() {
        return taskLabelList;
    }
}
