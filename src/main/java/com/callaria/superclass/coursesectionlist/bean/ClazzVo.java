/*
 * Holds class fields that Gson fills from the answer's JSON, each from the key its SerializedName
 * gives; nothing here sets them, so the getters only read back what the parse left.
 */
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

    @SerializedName("clazzName")
    private String clazzName;

    @SerializedName("expireTimeDesc")
    private String expireTimeDesc;

    /**
     * Reads 0 when the answer has no videoType key, as Gson leaves a missing primitive at its
     * default.
     */
    @SerializedName("videoType")
    private int videoType;

    public String getClazzName() {
        return clazzName;
    }

    public String getExpireTimeDesc() {
        return expireTimeDesc;
    }

    public int getVideoType() {
        return videoType;
    }
}
