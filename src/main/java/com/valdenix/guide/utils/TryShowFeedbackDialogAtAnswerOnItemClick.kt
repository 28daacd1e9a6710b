/*
 * Tracks a tap on one option in the answer-stage feedback dialog, sending the option's value and
 * the current set id as one analytics event.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.RejectPopOption
import com.callaria.superclass.base.statistical.Tracker

/**
 * @description：跳过答题弹窗反馈项点击
 */
internal object TryShowFeedbackDialogAtAnswerOnItemClick : (RejectPopOption) -> Unit {
    override fun invoke(option: RejectPopOption) {
        Tracker.d("规划师跳过题目反馈弹窗选项点击")
            .withString("option_content", option.optionValue)
            .withString("set_id", GuideUtils.setId)
            .track("15609019445372928")
    }
}
