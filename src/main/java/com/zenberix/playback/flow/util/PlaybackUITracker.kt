/*
 * Logging helpers: trackPB drops null messages, while trackSurvey records null as an empty string
 * under the SurveyComponent tag.
 */
package com.zenberix.playback.flow.util

import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker

fun trackPB(message: String?) {
    message?.run { Tracker.d(message).trackToBizTable() }
}

fun trackSurvey(message: String?) {
    LiveLog.record("SurveyComponent", message ?: "")
}
