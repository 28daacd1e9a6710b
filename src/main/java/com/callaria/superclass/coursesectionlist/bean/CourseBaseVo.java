/*
 * Holds course fields that Gson fills from the answer's JSON by their SerializedName keys; the
 * getters only read them back.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The course of a course section list (CourseSectionListData.getCourseBaseVo).
 */
public class CourseBaseVo {

    @SerializedName("courseNumber")
    private String courseNumber;

    @SerializedName("courseType")
    private int courseType;

    public String getCourseNumber() {
        return courseNumber;
    }

    public int getCourseType() {
        return courseType;
    }

    @SerializedName("subjectId")
    private int subjectId;

    /**
     * A missing isAms or isCodingSubject key reads as false, and a missing subjectId or courseType
     * reads as 0, since Gson leaves absent primitives at their defaults.
     */
    @SerializedName("isAms")
    private boolean isAms;

    @SerializedName("isCodingSubject")
    private boolean isCodingSubject;

    public int getSubjectId() {
        return subjectId;
    }

    public boolean isAms() {
        return isAms;
    }

    public boolean isCodingSubject() {
        return isCodingSubject;
    }
}
