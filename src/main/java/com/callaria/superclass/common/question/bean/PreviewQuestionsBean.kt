/*
 * Pairs a nullable question list with a nullable list of user answers.
 */
package com.callaria.superclass.common.question.bean

data class PreviewQuestionsBean (
    val questions: List<CommonSingleQuestionInfo>?,
    val userAnswers: List<UserAnswerInfoBean>?
)
