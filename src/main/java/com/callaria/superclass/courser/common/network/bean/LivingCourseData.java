/*
 * Lecture info with getters and no setters, so the fields can be filled only by reflection, for
 * example JSON parsing; the TYPE_LIVE_ constants name two states, live (1) and upcoming (2).
 */
package com.callaria.superclass.courser.common.network.bean;

import java.io.Serializable;

public class LivingCourseData implements Serializable {

    public static final int TYPE_LIVE_LIVING = 1; //直播中
    public static final int TYPE_LIVE_PREPARE = 2; //直播预告

    private String lectureId;
    private String lectureTitle;
    private long startTime;
    private int status;

    public String getLectureId() {
        return lectureId;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }
}
