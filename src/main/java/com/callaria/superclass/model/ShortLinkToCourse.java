/*
 * Gson-mapped target of a short link. It names the class, lesson, section or session to open, and
 * the type that selects which screen handles it. It is Serializable, so it can travel in intent
 * extras.
 */
package com.callaria.superclass.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShortLinkToCourse implements Serializable {

    public static final int COURSE_DETAIL_ACTIVITY = 0;
    public static final int SECTION_DETAIL_ACTIVITY = 1;
    public static final int JUMP_TO_LIVE = 2;
    public static final int JUMP_TO_PLAYBACK = 3;
    public static final int JUMP_TO_COURSE_LIST = 4;

    /**
     * 这个值的作用是客户端根据它的值跳到看直播、看回放、跳转套课详情还是试听课详情
     */
    @SerializedName("type")
    public Integer type;
    @SerializedName("clazzLessonNumber")
    public String clazzLessonNumber;
    @SerializedName("clazzNumber")
    public String clazzNumber;
    @SerializedName("sectionNumber")
    public String sectionNumber;
    @SerializedName("sessionId")
    public String sessionId;

    /**
     * A missing type becomes -1, which matches none of the five jump constants above. Callers can
     * then treat it as unknown without a null check.
     */
    public int getType() {
        return type == null ? -1 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
