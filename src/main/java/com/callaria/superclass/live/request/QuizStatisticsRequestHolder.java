/*
 * Gson request body asking for a quiz's statistics within a class lesson, by quiz item id and
 * class lesson number.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class QuizStatisticsRequestHolder {
    @SerializedName("quizItemId")
    private String mQuizId;
    @SerializedName("clazzLessonNumber")
    private String mClazzLessonNumber;

    public void setQuizId(String quizId) {
        this.mQuizId = quizId;
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        this.mClazzLessonNumber = clazzLessonNumber;
    }
}
