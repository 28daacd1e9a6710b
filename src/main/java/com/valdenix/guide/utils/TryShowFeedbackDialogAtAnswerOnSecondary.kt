/*
 * Sends one analytics event with the current set id when the feedback dialog's secondary button is
 * pressed; nothing else happens.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.base.statistical.Tracker

/**
 * @description：跳过答题弹窗反馈次选项点击
 */
internal object TryShowFeedbackDialogAtAnswerOnSecondary : () -> Unit {
    override fun invoke() {
        //规划师跳过题目反馈弹窗-继续作答点击
        Tracker.d("规划师跳过题目反馈弹窗-继续作答点击")
            .withString("set_id", GuideUtils.setId)
            .track("15609040530860032")
    }
}
