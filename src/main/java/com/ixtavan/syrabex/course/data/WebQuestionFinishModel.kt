/*
 * Holds the result a web course question reports when it ends. Its fields are read from JSON under
 * the SerializedName keys, and the class can be passed between Android components as Parcelable or
 * Serializable. The questionStatModel getter turns the scoring fields into a QuestionStatModel,
 * and it treats -1 in calculateScore as no score.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcelable
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * 网络课问题结束以后的数据
 */
@Parcelize
data class WebQuestionFinishModel(
    @SerializedName("score")val score: Int = -1,
    @SerializedName("voiceInfo")val voiceInfo: MutableList<VoiceInfoForReport> = mutableListOf(),
    @SerializedName("calculateScore")val calculateScore: Int = -1,
    @SerializedName("mistakeCount")val mistakeCount: Int= -1,
    @SerializedName("capabilityType")val capabilityType: String? = null,
    @SerializedName("evaluationMethod")val evaluationMethod: String? = null,
    @SerializedName("knowledgePoint")val knowledgePoint: String? = null
) : Parcelable, Serializable {

    // 没有计算分数(-1)时不产生统计数据
    val questionStatModel: QuestionStatModel?
        get() {
            return if (calculateScore != -1) {
                // Missing text fields become empty strings, except evaluationMethod, which falls
                // back to "2". mistakeCount is passed unchanged, so it can still be -1.
                QuestionStatModel(calculateScore, mistakeCount, capabilityType ?: "", evaluationMethod ?: "2", knowledgePoint?: "")
            } else {
                null
            }
        }
}
