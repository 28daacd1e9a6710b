/*
 * Gson-mapped jump target; unlike CourseListJumpData, url is read from the JSON key "jumpUrl", and
 * jumpType may be null.
 */
package com.callaria.superclass.coursesectionlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudyInstantJumpData implements Serializable {
    public static final int JUMP_NATIVE = 0;
    public static final int JUMP_WEB = 1;

    @SerializedName("jumpType")
    private Integer jumpType;
    @SerializedName("jumpUrl")
    private String url;

    public Integer getJumpType() {
        return jumpType;
    }

    public String getUrl() {
        return url;
    }
}
