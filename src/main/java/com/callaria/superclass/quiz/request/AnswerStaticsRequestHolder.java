/*
 * Carries the quiz, quiz item, user and sub-room ids for an answer statistics request, each set
 * through its own setter.
 */
package com.callaria.superclass.quiz.request;

import com.google.gson.annotations.SerializedName;

public class AnswerStaticsRequestHolder {

    //	问题id	TRUE STRING
    @SerializedName("quizId")
    private String mQuizId;

    @SerializedName("quizItemId")
    private String mQuizItemId;
    //	学员Id	TRUE STRING
    @SerializedName("userNumber")
    private String mUserNumber;
    //	分直播间号
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    /**
     * These setters return void, unlike the chained setters in the other holders, so each must be
     * called as a separate statement.
     */
    public void setQuizId(String quizId) {
        mQuizId = quizId;
    }

    public void setQuizItemId(String quizItemId) {
        mQuizItemId = quizItemId;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        mSubRoomNumber = subRoomNumber;
    }

    public void setUserNumber(String userNumber) {
        mUserNumber = userNumber;
    }
}
