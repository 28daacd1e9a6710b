/*
 * Callback that takes an allow flag. When it is true, it reports an exposure event with the
 * recommendation rule type, the class ids as JSON and the current set id. When it is false, it
 * only runs the optional finish callback.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.RecommendData
import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.base.statistical.Tracker

internal class RecommendFeedbackOnTry(
    private val recommendData: RecommendData?,
    private val clazzIds: List<String>,
    private val onFinishGuide: (() -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(isAllow: Boolean) {
        if (isAllow) {
            Tracker.d("规划师拒绝领课反馈弹窗曝光")
                .withInt("course_rec", recommendData?.ruleType ?: 0)
                .withString("clazz_number", clazzIds.toJson())
                .withString("set_id", GuideUtils.setId)
                .track("15609059430787072")
        } else {
            onFinishGuide?.invoke()
        }
    }
}
