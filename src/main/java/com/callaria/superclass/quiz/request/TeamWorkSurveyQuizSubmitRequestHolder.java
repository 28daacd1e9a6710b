/*
 * Builds the submission for one answered survey question in team work. Chained setters fill the
 * item, room, sub-room, user, time used, correctness, options, live status, course type, lesson
 * number, session id and sid. Booleans are mapped to integer codes. Unlike the other submit
 * holders, the sub-room setter stores whatever it is given. Every field carries @SerializedName.
 */
package com.callaria.superclass.quiz.request;

import com.callaria.superclass.live.model.QuizOptions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamWorkSurveyQuizSubmitRequestHolder {

    @SerializedName("sessionId")
    private String mSessionId;
    // 题目id
    @SerializedName("quizItemId")
    private String mQuizItemId;
    /**
     * This is held apart from mSessionId; each has its own setter, and neither fills the other.
     */
    @SerializedName("sid")
    private String mSid;
    //主直播间ID
    @SerializedName("roomNumber")
    private String mRoomNumber;
    //学员Id
    @SerializedName("userNumber")
    private String mUserNumber;
    ////使用时间
    @SerializedName("duration")
    private long mUsedTime;
    //是否正确
    @SerializedName("result")
    private int mResultStatus;
    //题目选项
    @SerializedName("options")
    private List<QuizOptions> mOptions;
    //用户在看 1直播  2非直播
    @SerializedName("liveStatus")
    private int mLiveStatus;
    //分直播间号
    @SerializedName("subRoomNumber")
    private String mSubRoomNumber;
    //	课程类型
    @SerializedName("curClassType")
    private String mCurClassType;
    //	课程ClazzLessonNumber
    @SerializedName("clazzLessonNumber")
    private String mClazzLessonNumber;

    public TeamWorkSurveyQuizSubmitRequestHolder setCurClassType(String curClassType) {
        this.mCurClassType = curClassType;
        return this;
    }

    /**
     * There is no blank check here, so a null or empty argument replaces any sub-room set before.
     */
    public TeamWorkSurveyQuizSubmitRequestHolder setSubRoomNumber(String subRoomNumber) {
        this.mSubRoomNumber = subRoomNumber;
        return this;
    }

    /**
     * true gives 1, watching live, and false gives 2. A field never set stays 0, which is neither
     * code.
     */
    public TeamWorkSurveyQuizSubmitRequestHolder setLiveStatus(boolean liveStatus) {
        this.mLiveStatus = liveStatus ? 1 : 2;
        return this;
    }

    public TeamWorkSurveyQuizSubmitRequestHolder setQuizItemId(String quizItemId) {
        this.mQuizItemId = quizItemId;
        return this;
    }

    public TeamWorkSurveyQuizSubmitRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    public TeamWorkSurveyQuizSubmitRequestHolder setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }

    /**
     * The value is stored exactly as passed, with no check or unit conversion.
     */
    public TeamWorkSurveyQuizSubmitRequestHolder setUsedTime(long usedTime) {
        this.mUsedTime = usedTime;
        return this;
    }

    /**
     * 1 means right and 0 means wrong; since the int starts at 0, leaving this uncalled reports a
     * wrong answer.
     */
    public TeamWorkSurveyQuizSubmitRequestHolder setResult(boolean isRight) {
        this.mResultStatus = isRight ? 1 : 0;
        return this;
    }

    public TeamWorkSurveyQuizSubmitRequestHolder setOptions(List<QuizOptions> mOptions) {
        this.mOptions = mOptions;
        return this;
    }
    public TeamWorkSurveyQuizSubmitRequestHolder setClazzLessonNumber(String clazzLessonNumber){
        this.mClazzLessonNumber = clazzLessonNumber;
        return this;
    }
    public TeamWorkSurveyQuizSubmitRequestHolder setSessionId(String sessionId) {
        this.mSessionId = sessionId;
        return this;
    }
    public TeamWorkSurveyQuizSubmitRequestHolder setSid(String mSid) {
        this.mSid = mSid;
        return this;
    }
}
