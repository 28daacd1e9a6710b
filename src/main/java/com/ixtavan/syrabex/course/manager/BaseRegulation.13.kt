package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subclasses are both Serializable and Parcelable. Every field that Java serialization reaches
 * must be Serializable too, or writing the object fails.
 */
abstract class BaseRegulation : Serializable, Parcelable {

    data class RLiveOfflineInteract(

        /**
         * 点名/表扬提示
         */
        @SerializedName("promptCallRoll")
        var offlineFinishPraise: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),

        /**
         * 鼓励提示
         */
        @SerializedName("promptEncourage")
        var offlineEncourage: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),

        /**
         * 引导提示
         */
        @SerializedName("promptGuide")
        var offlineGuide: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),

        /**
         * 结束提示
         */
        @SerializedName("promptFinish")
        var offlineFinish: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),

        /**
         * 没听清,请再说一遍开始提示
         */
        @SerializedName("promptNotClear")
        var notClear: LiveCourseOfflineInteractSpecialNodeDto = LiveCourseOfflineInteractSpecialNodeDto(),

        /**
         * 提示文本
         */
        @SerializedName("prompt")
        var promptFirst: String = "",

        /**
         * 语音地址（语音转码后）
         */
        @SerializedName("listenVideoUrl")
        var listenVideoUrl: String = "",

        /**
         * 原始语音地址（语音转码前）
         */
        @SerializedName("listenVideoOriginalUrl")
        var listenVideoOriginalUrl: String = "",

        //所属课件packageId
        @SerializedName("packageId")
        var packageId: Int = 0,

        /**
         * 时间戳
         */
        @SerializedName("timeStamp")
        var timeStamp: Long = 0,

        /**
         * 出现时间戳
         */
        @SerializedName("appearTimeStamp")
        var appearTimeStamp: Long = -1,

        /**
         * 标准答案
         */
        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",

        /**
         * 答案单词数
         */
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,

        /**
         * 题目热词串
         */
        @SerializedName("qHotWords")
        var qHotWords: String = "",
        @SerializedName("callRollQuestionId")
        var callRollQuestionId: Int = 0,
        /**
         * 题目类型
         */
        @SerializedName("qAnswerType")
        var qAnswerType: Int = 1,

        /**
         * 中文or英文
         */
        @SerializedName("qEvalLang")
        var qEvalLang: Int = 1,

        /**
         * 正确答案的沉默等待时间
         */
        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = -2,

        /**
         * 错误答案的沉默等待时间
         */
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = -2,


        /**
         * 开始前的沉默等待时间
         */
        @SerializedName("startSilentWaitTime")
        var startSilentWaitTime: Int = -2

        ) : BaseRegulation(),
        ILiveCourseInteractDtoMerge {

        // Blank hot words are ignored so the current value is kept
        override fun mergeHotWordsInfo(data: String?) {
            // A null argument also leaves qHotWords unchanged. A non-blank value replaces the
            // whole string as given, untrimmed, rather than being appended.
            data?.takeIf { it.isNotBlank() }?.let { qHotWords = it }
        }
    }
}
