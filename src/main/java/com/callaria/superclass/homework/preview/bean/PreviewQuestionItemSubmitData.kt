/*
 * One submitted answer: text, correctness, question and sub-question numbers, and status.
 */
package com.callaria.superclass.homework.preview.bean

data class PreviewQuestionItemSubmitData (
        var answerInfo: String?,
        var isCorrect: Boolean,
        var questionNumber: String?,
        var subQuestionNumber: String?,
        var answerStatus: Int
)
