/*
 * Gson model for the lesson-detail response. It maps the JSON key timetableClazzLessonInfoList to
 * a list and returns that list unchanged, which is null when the key is absent.
 */
package com.callaria.superclass.courseschedule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeTableListData {

    @SerializedName("timetableClazzLessonInfoList")
    private List<TimetableListInfo> timetableListInfoList;

    public List<TimetableListInfo> getTimetableListInfoList() {
        return timetableListInfoList;
    }
}
