/*
 * Gson-serialisable result of a follow-speech evaluation. resultType tells whether result holds a
 * usable EvaluateResult, and code and errorMsg carry failure details. The defaults describe an
 * empty, not-called result.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FollowSpeechResult(

    /**
     * 结果类型：1未调用，2调用错误，3暂无数据
     */
    @SerializedName("resultType")
    val resultType:Int = 1,

    /**
     * 评估结果，符合resultType=0才能使用
     */
    @SerializedName("result")
    val result: EvaluateResult = EvaluateResult(),

    /**
     *
     *  错误码
     */
    @SerializedName("code")
    val code:Int = 0,

    /**
     *  错误信息
     */
    @SerializedName("errorMsg")
    val errorMsg: String = ""
):Serializable
