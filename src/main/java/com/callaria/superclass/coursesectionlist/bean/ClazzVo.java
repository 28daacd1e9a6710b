package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The class of a course section list (CourseSectionListData.getClazzVo).
 */
public class ClazzVo {

    @SerializedName("clazzNumber")
    private String clazzNumber;

    @SerializedName("subclazzNumber")
    private String subclazzNumber;

    public String getClazzNumber() {
        return clazzNumber;
    }

    public String getSubclazzNumber() {
        return subclazzNumber;
    }
}
