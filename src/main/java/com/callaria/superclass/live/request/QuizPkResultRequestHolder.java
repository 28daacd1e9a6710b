/*
 * Gson request body for fetching a quiz PK result, with the same keys and type constants as the
 * quiz answer holder, but its setters return this so they can be chained.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class QuizPkResultRequestHolder {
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
     * Left unset, this primitive stays 0 and is still serialized, while unset string fields stay
     * null and default Gson settings drop them.
     */
    @SerializedName("quizType")
    private int mQuizType;

    public QuizPkResultRequestHolder setQuizId(String quizId) {
        this.mQuizId = quizId;
        return this;
    }

    /**
     * Stores any int without checking it against the constants 1 to 3 above.
     */
    public QuizPkResultRequestHolder setQuizType(int quizType) {
        this.mQuizType = quizType;
        return this;
    }

    public QuizPkResultRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    public QuizPkResultRequestHolder setSubRoomNumber(String subRoomNumber) {
        this.mSubRoomNumber = subRoomNumber;
        return this;
    }

    public QuizPkResultRequestHolder setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }
}
