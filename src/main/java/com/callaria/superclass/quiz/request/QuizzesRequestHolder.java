/*
 * Holds the quiz id, user id and live or playback type for a quizzes request, filled by chained
 * setters.
 */
package com.callaria.superclass.quiz.request;

import com.google.gson.annotations.SerializedName;

public class QuizzesRequestHolder {
    //	问题id	TRUE STRING
    @SerializedName("quizId")
    private String mQuizId;
    //	学员Id	TRUE STRING
    @SerializedName("userNumber")
    private String mUserNumber;
    // 是否在直播
    @SerializedName("type")
    private String mType;

    public QuizzesRequestHolder setQuizId(String quizId) {
        this.mQuizId = quizId;
        return this;
    }

    public QuizzesRequestHolder setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }

    /**
     * true stores "live" and false stores "playback"; if this is never called, mType stays null.
     */
    public QuizzesRequestHolder isLiving(boolean type) {
        this.mType = type ? "live" : "playback";
        return this;
    }
}
