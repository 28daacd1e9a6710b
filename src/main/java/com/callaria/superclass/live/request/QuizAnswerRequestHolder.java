/*
 * Gson request body identifying a quiz answer query by room, sub-room, user, quiz id and quiz
 * type, filled through void setters.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class QuizAnswerRequestHolder {

    /**
     * Values for mQuizType; setQuizType stores any int without checking it against them.
     */
    public final static int TYPE_INTERACTIVE = 1;
    public final static int TYPE_SURVEY = 2;
    public final static int TYPE_PRE_QUIZ = 3;

    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("quizId")
    private String mQuizId;
    /**
     * As a primitive int this is always serialized, so if setQuizType is never called it is sent
     * as 0, which matches none of the type constants.
     */
    @SerializedName("quizType")
    private int mQuizType;

    public void setQuizId(String quizId) {
        this.mQuizId = quizId;
    }

    public void setQuizType(int quizType) {
        this.mQuizType = quizType;
    }

    public void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        this.mSubRoomNumber = subRoomNumber;
    }

    public void setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
    }
}
