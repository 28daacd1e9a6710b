/*
 * Question type codes; JUDGE carries 2, which InteractAdapter compares with Option.questionType.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

internal enum class SelectType(val type: Int) {
    JUDGE(2)
}
