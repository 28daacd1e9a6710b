/*
 * Holds a stage study report's link, owner, creation flag, lesson index range, title, description
 * and follow-up lesson number.
 */
package com.callaria.superclass.coursesectionlist.bean;

import com.google.gson.annotations.SerializedName;

public class StageStudyReport {

    @SerializedName("url")
    public String url;

    public String studentId;
    public boolean isCreated;
    public int startClazzLessonIndex;
    public int endClazzLessonIndex;
    public String title;
    public String desc;
    public String followClazzLessonNumber;

}
