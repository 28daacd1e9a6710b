/*
 * Collects the answers for one pre-class quiz into a submit request. Chained setters fill the quiz
 * id, room, sub-room, live or playback type, course type, lesson number, session id and the list
 * of per-item results. The type is set from a boolean, and a blank sub-room is ignored instead of
 * stored.
 */
package com.callaria.superclass.quiz.request;

import android.text.TextUtils;

import com.callaria.superclass.quiz.model.QuizItemSubmitHolder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreQuizSubmitRequestHolder {

    private String sessionId;

    @SerializedName("quizId")
    private String mQuizId;

    @SerializedName("roomNumber")
    private String mRoomNumber;

    @SerializedName("type")
    private String mType;

    @SerializedName("resultList")
    private List<QuizItemSubmitHolder> mOptions;

    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;

    //课程类型
    @SerializedName("curClassType")
    private String mCurClassType;

    private String clazzLessonNumber;

    public PreQuizSubmitRequestHolder setClazzLessonNumber(String clazzLessonNumber) {
        this.clazzLessonNumber = clazzLessonNumber;
        return this;
    }
    public PreQuizSubmitRequestHolder setCurClassType(String mCurClassType) {
        this.mCurClassType = mCurClassType;
        return this;
    }
    /**
     * The flag becomes the type string: true gives "live", false gives "playback", and the field
     * stays null if this is never called.
     */
    public PreQuizSubmitRequestHolder setType(boolean isLiving) {
        this.mType = isLiving ? "live" : "playback";
        return this;
    }

    public PreQuizSubmitRequestHolder setQuizId(String mQuizId) {
        this.mQuizId = mQuizId;
        return this;
    }

    public PreQuizSubmitRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    /**
     * A null or empty argument leaves the field as it was, which is null if nothing was set
     * before, so a blank value never overwrites a sub-room.
     */
    public PreQuizSubmitRequestHolder setSubRoomNumber(String subRoomNumber) {
        if (!TextUtils.isEmpty(subRoomNumber)) {
            this.mSubRoomNumber = subRoomNumber;
        }
        return this;
    }

    public PreQuizSubmitRequestHolder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public PreQuizSubmitRequestHolder setOptions(List<QuizItemSubmitHolder> mOptions) {
        this.mOptions = mOptions;
        return this;
    }
}
