package com.valdenix.course.aisearch.api.model

import androidx.annotation.Keep

/**
 * 切换题目
 */
@Keep
data class SwitchQuestionModel(
    val roomId: String = "",
    val picNumber: String = "",
    val intent: String = "",

    /**
     * 需要切换到的目标
     */
    val switchTo: SwitchTo = SwitchTo(),
)
