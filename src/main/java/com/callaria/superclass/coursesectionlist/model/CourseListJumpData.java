/*
 * Gson-mapped jump target with a type and URL; jumpType is a boxed Integer, so it stays null when
 * the JSON omits it.
 */
package com.callaria.superclass.coursesectionlist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseListJumpData implements Serializable {
    public static final int JUMP_NATIVE = 0;
    public static final int JUMP_WEB = 1;

    @SerializedName("jumpType")
    private Integer jumpType;
    @SerializedName("url")
    private String url;

    public Integer getJumpType() {
        return jumpType;
    }

    public String getUrl() {
        return url;
    }
}
