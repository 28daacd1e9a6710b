package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

/**
 * 互动跟读评测-任务信息
 */
data class EvaluateTaskInfo(
    @SerializedName("threshold")
    val threshold: Double,// 跟读评测阈值
    @SerializedName("requestId")
    val requestId: String,// 跟读评测requestId
    // 答案索引
    @SerializedName("answerIndex")
    val answerIndex : Int
)
