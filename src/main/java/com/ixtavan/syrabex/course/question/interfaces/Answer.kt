package com.ixtavan.syrabex.course.question.interfaces

import com.google.gson.annotations.SerializedName

/**
 * 非测评题目答案
 */
data class Answer(
    @SerializedName("answer")
    val answer: String,
    @SerializedName("feedbackUrl")
    val feedbackUrl: String,
    // 选项索引
    @SerializedName("answerIndex")
    val answerIndex : Int,
)
