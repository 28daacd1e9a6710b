/*
 * Sends the write-correction feedback button click with only the caller's common map as fields.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

const val KEY_WRITE_CORRECT_FEEDBACK_CLICK = "12120989596346368"
fun trackWriteCorrectFeedbackClick(common: MutableMap<String, String>) {
    Tracker.d("反馈按钮点击")
        .withMap(common)
        .track(KEY_WRITE_CORRECT_FEEDBACK_CLICK)
}
