/*
 * Collects the answers for one pre-class quiz in team work into a submit request. It has the same
 * chained setters as the plain pre-quiz holder, plus a separate sid. Every field here has
 * @SerializedName, including sessionId and clazzLessonNumber. The type comes from a boolean, and a
 * blank sub-room is skipped.
 */
package com.callaria.superclass.quiz.request;

import android.text.TextUtils;

import com.callaria.superclass.quiz.model.QuizItemSubmitHolder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamWorkPreQuizSubmitRequestHolder {

    @SerializedName("sessionId")
    private String sessionId;

    //	问题id
    @SerializedName("quizId")
    private String mQuizId;

    /**
     * sid and sessionId are separate fields with separate setters, so setting one leaves the other
     * null.
     */
    @SerializedName("sid")
    private String mSid;

    //	是否在直播
    @SerializedName("type")
    private String mType;
    @SerializedName("resultList")
    private List<QuizItemSubmitHolder> mOptions;

    @SerializedName("roomNumber")
    private String mRoomNumber;

    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    //	课程类型
    @SerializedName("curClassType")
    private String mCurClassType;

    @SerializedName("clazzLessonNumber")
    private String clazzLessonNumber;

    public TeamWorkPreQuizSubmitRequestHolder setClazzLessonNumber(String clazzLessonNumber){
        this.clazzLessonNumber = clazzLessonNumber;
        return this;
    }
    public TeamWorkPreQuizSubmitRequestHolder setCurClassType(String mCurClassType) {
        this.mCurClassType = mCurClassType;
        return this;
    }

    /**
     * true becomes "live" and false becomes "playback"; if this is never called, the field stays
     * null.
     */
    public TeamWorkPreQuizSubmitRequestHolder setType(boolean isLiving) {
        this.mType = isLiving ? "live" : "playback";
        return this;
    }

    public TeamWorkPreQuizSubmitRequestHolder setQuizId(String mQuizId) {
        this.mQuizId = mQuizId;
        return this;
    }

    public TeamWorkPreQuizSubmitRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    /**
     * A null or empty value is skipped, so an earlier sub-room, or null, is kept.
     */
    public TeamWorkPreQuizSubmitRequestHolder setSubRoomNumber(String subRoomNumber) {
        if (!TextUtils.isEmpty(subRoomNumber)) {
            this.mSubRoomNumber = subRoomNumber;
        }
        return this;
    }

    public TeamWorkPreQuizSubmitRequestHolder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
    public TeamWorkPreQuizSubmitRequestHolder setSid(String mSid) {
        this.mSid = mSid;
        return this;
    }

    public TeamWorkPreQuizSubmitRequestHolder setOptions(List<QuizItemSubmitHolder> mOptions) {
        this.mOptions = mOptions;
        return this;
    }
}
