/*
 * Handles the primary button of the answer-stage feedback dialog. When an option was picked, it
 * posts a reject payload through GuideUtils.submitRejectPop on the given scope. A tracking event
 * is sent either way, and then onContinueOriginalLogic resumes the flow the dialog interrupted.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.QuestionItem
import com.valdenix.guide.data.RejectType
import com.valdenix.guide.ui.dialog.LearnGuideFeedbackDialog
import com.callaria.superclass.base.statistical.Tracker
import kotlinx.coroutines.CoroutineScope

/**
 * @description：跳过答题弹窗反馈主选项点击
 */
internal class TryShowFeedbackDialogAtAnswerOnPrimary(
    private val questionData: QuestionData?,
    private val currentQuestionItem: QuestionItem?,
    private val rejectType: RejectType,
    private val lifecycleScope: CoroutineScope,
    private val currentProgress: Int,
    private val onContinueOriginalLogic: (() -> Unit)?,
) : (LearnGuideFeedbackDialog.MyOption?) -> Unit {
    override fun invoke(option: LearnGuideFeedbackDialog.MyOption?) {
        // A null option means nothing was chosen: there is no reject submission, but tracking and
        // continuation still run.
        if (option != null) {
            // Missing question data or a missing item falls back to the string "0" for the set and
            // question ids.
            val currentSetId = questionData?.setId ?: "0"
            val currentQuestionId = currentQuestionItem?.itemId ?: "0"
            val hashMapOf = mapOf<String, Any?>(
                "rejectType" to rejectType.type,
                "optionId" to option.option.optionId,
                "extraText" to option.extraText,
                "currentSetId" to currentSetId,
                "currentQuestionId" to currentQuestionId,
            )
            GuideUtils.submitRejectPop(lifecycleScope, hashMapOf)
        }

        //规划师跳过题目反馈弹窗-提交反馈点击
        Tracker.d("规划师跳过题目反馈弹窗-提交反馈点击")
            .withString("option_content", GuideUtils.buildOptionContent(option))
            .withInt("form_id", questionData?.formNumber ?: 0)
            .withInt("question_order", currentProgress)
            .withString("question_content", currentQuestionItem?.title)
            .withString("set_id", GuideUtils.setId)
            .track("15609030615590912")

        // Runs last, after the submit call and the tracking event.
        onContinueOriginalLogic?.invoke()
    }
}
