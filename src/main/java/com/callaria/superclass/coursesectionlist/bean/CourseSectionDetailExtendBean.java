package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of BoughtCourserApiService: the extra parts of a section's detail (getCourseSectionDetailExtend):
 * the lesson's extension entries, and the grades and subject their click events carry.
 */
public class CourseSectionDetailExtendBean {

    @SerializedName("userClazzLessonExtendList")
    public List<UserClazzLessonExtend> userClazzLessonExtendList;

    @SerializedName("gradeSet")
    public List<Integer> gradeSet;

    @SerializedName("subject")
    public String subject;
}
