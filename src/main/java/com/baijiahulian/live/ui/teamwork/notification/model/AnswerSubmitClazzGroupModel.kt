package com.baijiahulian.live.ui.teamwork.notification.model

import com.google.gson.annotations.SerializedName

/**
 * 课堂交卷请求模型
 */
data class AnswerSubmitClazzGroupModel(
    // 课程号码
    @SerializedName("clazzLessonNumber")
    var mClazzLessonNumber: String,
    // 问题id
    @SerializedName("examinationId")
    var mQuizId: String,
    // 题目类型
    @SerializedName("examinationType")
    val mQuizType: Int,
    // 问题答案
    @SerializedName("resultList")
    val mResultList: List<Int>,
    @SerializedName("roomNumber")
    val mRoomNumber: String,
    @SerializedName("score")
    val mScore: Int,
    @SerializedName("starLevel")
    val mStarLevel: Int,
    // 用户号码
    @SerializedName("userNumber")
    val mUserNumber: String,
    @SerializedName("voiceDisplayType")
    val mVoiceDisplayType: Int,
    // 测评类型
    @SerializedName("subject")
    val mSubject: Int
)
