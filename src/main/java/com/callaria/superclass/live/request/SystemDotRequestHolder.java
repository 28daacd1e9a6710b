/*
 * Gson request body for the system dot request, identifying room, sub-room, user, type, lesson and
 * question as strings set through chained setters.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class SystemDotRequestHolder {
    @SerializedName("roomNumber")
    private String mRoomNumber;
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    @SerializedName("userNumber")
    private String mUserNumber;
    @SerializedName("type")
    private String mType;
    @SerializedName("lessonId")
    private String mLessonId;
    @SerializedName("questionId")
    private String mQuestionId;

    public SystemDotRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    /**
     * The parameter names subRoomTaskId and userId differ from the keys; the values are sent as
     * subRoomNumber and userNumber.
     */
    public SystemDotRequestHolder setSubRoomNumber(String subRoomTaskId) {
        this.mSubRoomNumber = subRoomTaskId;
        return this;
    }

    public SystemDotRequestHolder setUserNumber(String userId) {
        this.mUserNumber = userId;
        return this;
    }

    /**
     * type, lessonId and questionId are independent; any left unset stay null, and default Gson
     * settings omit them.
     */
    public SystemDotRequestHolder setType(String type) {
        this.mType = type;
        return this;
    }

    public SystemDotRequestHolder setLessonId(String lessonId) {
        this.mLessonId = lessonId;
        return this;
    }

    public SystemDotRequestHolder setQuestionId(String questionId) {
        this.mQuestionId = questionId;
        return this;
    }
}
