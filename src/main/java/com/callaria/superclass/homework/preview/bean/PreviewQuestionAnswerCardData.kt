/*
 * Groups one question's type and number with its sub-question answer-card items.
 */
package com.callaria.superclass.homework.preview.bean

data class PreviewQuestionAnswerCardData(val questionType: Int, val questionNumber: String, val subQuestionList: List<PreviewQuestionAnswerCardItemData>)
