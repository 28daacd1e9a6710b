/*
 * Handles the secondary button of the recommend-stage feedback dialog. The enrol callback runs
 * first, and then an analytics event records the class ids as JSON with the current set id.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.base.statistical.Tracker

/**
 * @description：拒绝领课反馈次选项点击
 */
internal class TryShowFeedbackDialogAtRecommendOnSecondary(
    private val onEnrollCourses: (() -> Unit)?,
    private val clazzIds: MutableList<String>?
) : () -> Unit {
    override fun invoke() {
        // 点击报名课程回调
        onEnrollCourses?.invoke()

        Tracker.d("规划师拒绝领课反馈弹窗-立刻领取点击")
            .withString("clazz_number", clazzIds.toJson())
            .withString("set_id", GuideUtils.setId)
            .track("15609440758360064")
    }
}
