package com.ixtavan.syrabex.course.ui.living.data.record

import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.google.gson.annotations.SerializedName

/**
 * desc的类：问答等交互题目记录 属性
 */
data class LiveCourseQuestionLiveRecordDto(
        /**
         * 问题状态 0：未提问 1：提问 2：回答还剩10秒 3：回答时间结束 4：公布答案
         */
        @SerializedName("questionStatus")
        var questionStatus: Int = 0,//问答题用的


        //语音题用的==================================
        /**
         * 点名
         */
        @SerializedName("userSpeakCount")
        var userSpeakCount: Int = 0,

        @SerializedName("userNoSpeakCount")
        var userNoSpeakCount: Int = 0,

        /**
         * 用户是否已发言 0：未发言 1：发言
         * 用于判断用户是否已点名发言，但是还没回答，与userSpeakCount不一样
         */
        @SerializedName("userSpeakState")
        var userSpeakState: Int = 0,

        @SerializedName("userSpeakContent")
        var userSpeakContent: String = "",

        /**
         * 发送语音的请求id
         */
        @SerializedName("requestId")
        var requestId: String = "",

        /**
         * 如果发言过，还需要保存发言结果
         */
        @SerializedName("speakReply")
        var speakReply: LiveUserSpeakReply = LiveUserSpeakReply(),

        /**
         * 保存测试status
         */
        @SerializedName("identifyContent")
        var identifyContent: String = "",

        /**
         * 英文版是否已观看视频
         */
        @SerializedName("selfIntroductionVideoState")
        var selfIntroductionVideoState: Int = 0
) : LiveCourseQuestionBaseRecordDto()
