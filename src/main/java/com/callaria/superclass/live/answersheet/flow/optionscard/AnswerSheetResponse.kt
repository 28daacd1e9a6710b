/*
 * Holds the server's reply to an answer submission as Gson maps it. continuousCorrectTimes and
 * userShowInfo are nullable, so they stay null when the reply omits them.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import com.google.gson.annotations.SerializedName

data class AnswerSheetResponse(
    val answers: List<Int>,
    val coin: Int,
    val isFirstAnswer: Boolean,
    /**
     * 重复作答
     */
    val repeatAnswer: Boolean,
    val correct: Boolean,
    /**
     * 连续答对个数
     */
    @SerializedName("continuousCorrectTimes")
    var continuousCorrectTimes: Int?,
    /**
     * 当前用户信息
     */
    @SerializedName("userShowInfo")
    var userShowInfo: UserShowInfo?,
)
