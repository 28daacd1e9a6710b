package com.ixtavan.syrabex.course.manager

import android.os.Parcelable
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation(
    var showSeatId: Int = -1,
    var stopIntervalMin: Int = 0,
    var questionId: String = "",
    var questionContent: String = "",
    val type: REGULATION_TYPE,
) : Serializable, Parcelable {

    data class RLiveFollowEvaluator(
        @SerializedName("timeStamp")
        var showTimeStamp: Long = 0,
        @SerializedName("qEvalLang")
        var qEvalLang: Int = 2,
        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",
        @SerializedName("qShowAnswer")
        var qShowAnswer: String = "",
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,
        @SerializedName("videoLittlePraise")
        var videoLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("videoLittlePraiseType")
        var videoLittlePraiseType: String = "2",// 是否使用音视频中的小表扬，2--使用默认的小表扬, 3--使用音/视频中的小表扬
        @SerializedName("videoBigPraise")
        var videoBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("videoBigPraiseType")
        var videoBigPraiseType: String = "2", // 是否使用音视频中的大表扬，2--使用默认的大表扬, 3--使用音/视频中的大表扬
        @SerializedName("videoList")
        var videoList: MutableList<LiveCourseFollowVideoDto> = mutableListOf(),
        @SerializedName("capabilityType")
        var capabilityType: String = "",
        @SerializedName("evaluationMethod")
        var evaluationMethod: String = "2",
        @SerializedName("knowledgePoint")
        var knowledgePoint: String = "",
        // 跟读题目结束等待的理论时长
        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = -2,
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = -2,
    ) : BaseRegulation(stopIntervalMin = 526, type = REGULATION_TYPE.LIVE_FOLLOW_EVALUATOR), ILiveCourseInteractDtoMerge {
        private var answer: String? = null
        override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto?) {
            // Replacement applies only when the praise type is "3". For any other value the
            // default praise is kept.
            if (videoLittlePraiseType != "3") {
                return
            }
            XLog.d(TAG, "527跟读题 替换小表扬  url = ${data?.videoUrl ?: ""}")
            // A null data leaves the current praise unchanged even when the type is "3".
            data?.let { videoLittlePraise = it }
        }

        override fun mergeBigPraiseInfo(data: LiveCourseInteractDto?) {
            if (videoBigPraiseType != "3") {
                return
            }

            XLog.d(TAG, "527跟读题 替换大表扬  url = ${data?.videoUrl ?: ""}")
            data?.let { videoBigPraise = it }
        }

        override fun mergeListenGuideVideoUrlList(data: List<LiveCourseFollowVideoDto>?) {
            // Only entries whose guideVideoType is "3" are overwritten, taking the URL from data
            // at the same index. Entries past the end of data, or a null data, are left unchanged.
            videoList.forEachIndexed { index, liveCourseFollowVideoDto ->
                if (liveCourseFollowVideoDto.guideVideoType == "3" && (data?.size
                        ?: 0) > index
                ) {
                    XLog.d(TAG, "527跟读题 替换鼓励视频 index=${index},url = ${data?.get(index)?.guideVideoUrl ?: ""}")
                    // A null URL in data clears the entry to an empty string.
                    liveCourseFollowVideoDto.guideVideoUrl = data?.get(index)?.guideVideoUrl ?: ""
                }
            }
        }

        private val TAG = "RLiveFollowEvaluator"

        // 展示答案：qShowAnswer 为空时用 qStandardAnswer，否则处理其中的 [...] 片段；结果缓存
        fun getShowAnswer(): String {
            // The result is cached on first call, so later changes to qShowAnswer or
            // qStandardAnswer are not seen.
            if (answer == null) {
                answer = if (qShowAnswer.isEmpty()) {
                    qStandardAnswer
                } else {
                    qShowAnswer.replace(Regex("\\[.*?\\]")) {
                        it.value.substring(it.value.indexOf('[') + 1, it.value.indexOf(']'))
                            .trim()
                    }
                }
            }
            // Non-null here because the branch above always assigns it.
            return answer!!
        }

        fun getInitStatModel() = QuestionStatModel(
            interactId = -1,
            quizId = 0,
            capabilityType = capabilityType,
            evaluationMethod = evaluationMethod,
            knowledgePoint = knowledgePoint
        )


        // Returns 0, meaning the parcel carries no file descriptors.
        override fun describeContents(): Int {
            return 0
        }
    }

}
