package com.callaria.superclass.live.answersheet.flow.optionscard

/**
 * <p>
 * Live selection card toggle option.
 * </p>
 */
data class LiveSelectionCardToggleOption(
    var liveSelectionCardNotifyAll: Boolean = false,
    var supportReportPoint: Boolean = false,
)
