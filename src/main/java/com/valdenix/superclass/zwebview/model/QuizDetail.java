/*
 * Gson-bound description of one quiz: its ids, lesson, class type, courseware open record number
 * and an end flag, each read through a getter and filled only by deserialization.
 */
package com.valdenix.superclass.zwebview.model;

import com.google.gson.annotations.SerializedName;

public class QuizDetail {
    @SerializedName("quizId")
    private String mQuizId;
    @SerializedName("itemIdArr")
    private String mItemIdsByEncode;
    @SerializedName("curClassType")
    private String mClassType;
    @SerializedName("lessonId")
    private String mLessonId;
    @SerializedName("quizItemId")
    private String mQuizItemId;
    //打开记录id
    @SerializedName("coursewareOpenRecordNumber")
    private String mCourseWareOpenRecordNumber;
    //完成
    @SerializedName("isEnd")
    private boolean isEnd;

    public String getClassType() {
        return mClassType;
    }

    public String getCourseWareOpenRecordNumber() {
        return mCourseWareOpenRecordNumber;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getQuizId() {
        return mQuizId;
    }

    public String getQuizItemId() {
        return mQuizItemId;
    }

    /**
     * Returns false when isEnd is absent from the JSON, because Gson leaves the primitive field at
     * its default.
     */
    public boolean isEnd() {
        return isEnd;
    }
}
