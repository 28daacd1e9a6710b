/*
 * Builds the submission for one answered survey question. Chained setters set the item, room,
 * sub-room, user, time used, correctness, chosen options, live status, course type, lesson number
 * and session id. Boolean inputs are turned into the integer codes the request carries, and the
 * sub-room setter skips blank input.
 */
package com.callaria.superclass.quiz.request;

import android.text.TextUtils;

import com.callaria.superclass.live.model.QuizOptions;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyQuizSubmitRequestHolder {

    private String sessionId;
    // 题目id
    @SerializedName("quizItemId")
    private String mQuizItemId;
    //直播间号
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
    //用户在在看 1直播  2非直播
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
    private String clazzLessonNumber;

    public  SurveyQuizSubmitRequestHolder setCurClassType(String curClassType) {
        this.mCurClassType = curClassType;
        return this;
    }

    /**
     * A null or empty argument is ignored, so the field keeps its earlier value, which is null if
     * it was never set.
     */
    public SurveyQuizSubmitRequestHolder setSubRoomNumber(String subRoomNumber) {
        if (!TextUtils.isEmpty(subRoomNumber)) {
            this.mSubRoomNumber = subRoomNumber;
        }
        return this;
    }

    /**
     * true gives 1, watching live, and false gives 2, not live. The int stays 0, which is neither
     * code, only if this is never called.
     */
    public SurveyQuizSubmitRequestHolder setLiveStatus(boolean liveStatus) {
        this.mLiveStatus = liveStatus ? 1 : 2;
        return this;
    }

    public SurveyQuizSubmitRequestHolder setQuizItemId(String quizItemId) {
        this.mQuizItemId = quizItemId;
        return this;
    }

    public SurveyQuizSubmitRequestHolder setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
        return this;
    }

    public SurveyQuizSubmitRequestHolder setUserNumber(String userNumber) {
        this.mUserNumber = userNumber;
        return this;
    }

    public SurveyQuizSubmitRequestHolder setUsedTime(long usedTime) {
        this.mUsedTime = usedTime;
        return this;
    }

    /**
     * A right answer is 1 and a wrong one 0; because an int field starts at 0, a request whose
     * result was never set reads the same as a wrong answer.
     */
    public SurveyQuizSubmitRequestHolder setResult(boolean isRight) {
        this.mResultStatus = isRight ? 1 : 0;
        return this;
    }

    public SurveyQuizSubmitRequestHolder setOptions(List<QuizOptions> mOptions) {
        this.mOptions = mOptions;
        return this;
    }
    public SurveyQuizSubmitRequestHolder setClazzLessonNumber(String clazzLessonNumber){
        this.clazzLessonNumber = clazzLessonNumber;
        return this;
    }
    public SurveyQuizSubmitRequestHolder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
