/*
 * Holds one single-choice question's info, child flag, practice status and answers.
 */
package com.callaria.superclass.common.question.bean

data class SingleChoiceQuestionData(
    var isChild: Boolean,
    var questionInfo: CommonSingleQuestionInfo?,
    val practiceStatus: Int,
    val rightAnswer: String?,
    val userAnswer: String?
)
