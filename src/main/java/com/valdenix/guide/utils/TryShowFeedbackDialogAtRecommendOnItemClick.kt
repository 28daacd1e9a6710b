/*
 * Reports a tap on one option in the recommend-stage feedback dialog as an analytics event
 * carrying the option's value and the current set id.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.RejectPopOption
import com.callaria.superclass.base.statistical.Tracker

/**
 * @description：拒绝领课反馈项点击
 */
internal object TryShowFeedbackDialogAtRecommendOnItemClick : (RejectPopOption) -> Unit {
    override fun invoke(option: RejectPopOption) {
        //规划师拒绝领课反馈弹窗-选项点击
        Tracker.d("规划师拒绝领课反馈弹窗-选项点击")
            .withString("option_content", option.optionValue)
            .withString("set_id", GuideUtils.setId)
            .track("15609067881719808")
    }
}
