/*
 * Pairs a question number with that question's user answer text.
 */
package com.callaria.superclass.common.question.bean

data class UserAnswerInfoBean(val questionNumber: String?, val userAnswerInfo: String?)
