/*
 * Holds a group answer-submission reply; sign defaults to "" and the untyped payload defaults to
 * null.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

data class ClazzGroupAnswerSheetResponse(
    var sign: String? = "", var answerSubmitClazzGroup: Any? = null
)
