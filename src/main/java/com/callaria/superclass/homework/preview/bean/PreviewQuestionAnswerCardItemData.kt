/*
 * One answer-card cell: question and optional sub-question numbers, answer status, correctness.
 */
package com.callaria.superclass.homework.preview.bean

data class PreviewQuestionAnswerCardItemData(
        val questionNumber: String,
        val questionType: Int,
        val subQuestionNumber: String?,
        val answerStatus: Int,
        val isAnswerRight: Boolean
)
