/*
 * Receives the shown flag from tryShowFeedbackDialog. When the dialog appears, it logs an exposure
 * event with the form number, question order, title and set id. Otherwise it resumes the
 * interrupted flow directly.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.QuestionData
import com.valdenix.guide.data.QuestionItem
import com.callaria.superclass.base.statistical.Tracker

internal class TryShowFeedbackDialogAtAnswerOnTry(
    private val questionData: QuestionData?,
    private val currentProgress: Int,
    private val currentQuestionItem: QuestionItem?,
    private val onContinueOriginalLogic: (() -> Unit)?,
) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) {
            //规划师跳过题目反馈弹窗曝光
            Tracker.d("规划师跳过题目反馈弹窗曝光")
                .withInt("form_id", questionData?.formNumber ?: 0)
                .withInt("question_order", currentProgress)
                .withString("question_content", currentQuestionItem?.title)
                .withString("set_id", GuideUtils.setId)
                .track("15609010028242944")
        } else {
            // With no dialog, no primary callback will fire, so the flow must continue here.
            onContinueOriginalLogic?.invoke()
        }
    }
}
