package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The course section list's answer (BoughtCourserApiService.getCourseSimpleDetail): the class and
 * the course it belongs to.
 */
public class CourseSectionListData {

    @SerializedName("clazzVo")
    private ClazzVo clazzVo;

    @SerializedName("courseBaseVo")
    private CourseBaseVo courseBaseVo;

    public ClazzVo getClazzVo() {
        return clazzVo;
    }

    public CourseBaseVo getCourseBaseVo() {
        return courseBaseVo;
    }
}
