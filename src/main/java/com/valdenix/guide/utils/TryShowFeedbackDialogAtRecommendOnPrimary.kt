/*
 * Handles the primary button of the recommend-stage feedback dialog. With a chosen option it
 * submits a reject payload that includes the recommended class ids and rule type. It then tracks
 * the click and calls onFinishGuide to end the guide.
 */
package com.valdenix.guide.utils

import androidx.lifecycle.LifecycleCoroutineScope
import com.valdenix.guide.data.RecommendData
import com.valdenix.guide.data.RejectType
import com.valdenix.guide.ui.dialog.LearnGuideFeedbackDialog
import com.callaria.superclass.base.extensions.toJson
import com.callaria.superclass.base.statistical.Tracker

/**
 * @description：拒绝领课反馈主选项点击
 */
internal class TryShowFeedbackDialogAtRecommendOnPrimary(
    private val rejectType: RejectType,
    private val clazzIds: MutableList<String>?,
    private val recommendData: RecommendData?,
    private val scope: LifecycleCoroutineScope,
    private val onFinishGuide: (() -> Unit)?,
) : (LearnGuideFeedbackDialog.MyOption?) -> Unit {
    override fun invoke(option: LearnGuideFeedbackDialog.MyOption?) {
        // A null option skips only the submission; tracking and onFinishGuide still run.
        if (option != null) {
            //提交反馈
            val currentSetId = GuideUtils.setId ?: "0"
            // The set id here comes from GuideUtils.setId, and a null recommendData sends a
            // ruleType of 0.
            val hashMapOf = mapOf<String, Any?>(
                "rejectType" to rejectType.type,
                "optionId" to option.option.optionId,
                "extraText" to option.extraText,
                "currentSetId" to currentSetId,
                "recommend" to clazzIds,
                "ruleType" to (recommendData?.ruleType ?: 0)
            )
            GuideUtils.submitRejectPop(scope, hashMapOf)
        }

        // clazzIds is serialized with toJson for the clazz_number field.
        Tracker.d("规划师拒绝领课反馈弹窗-提交反馈点击")
            .withString("option_content", GuideUtils.buildOptionContent(option))
            .withInt("course_rec", recommendData?.ruleType ?: 0)
            .withString("clazz_number", clazzIds.toJson())
            .withString("set_id", GuideUtils.setId)
            .track("15609432704116736")

        onFinishGuide?.invoke()
    }
}
