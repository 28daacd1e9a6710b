package com.valdenix.course.aisearch.tutor.utils

import com.callaria.superclass.base.statistical.Tracker

/**
 * Keeps a line of the tutor mode's RTC debug output in the tracker log, as TutorModelFragment.trackLog does.
 */
fun saveDebugInfo(tag: String, msg: String) {
    Tracker.d(tag, msg).track()
}
