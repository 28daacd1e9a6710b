/*
 * Holds the lesson numbers returned by getClazzRight under clazzLessonNumbers; the getter hands
 * back the stored list itself.
 */
package com.callaria.superclass.offline.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClazzRightList {
    @SerializedName("clazzLessonNumbers")
    private List<String> clazzLessonNumbers;

    public List<String> getLessonNumbers() {
        return clazzLessonNumbers;
    }

    public void setLessonNumbers(List<String> lessonNumbers) {
        clazzLessonNumbers = lessonNumbers;
    }
}
