/*
 * Keeps the live class lesson number in a process-wide variable and in common preferences,
 * returning the in-memory value first and the stored copy only when memory is blank.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.storage.v2.Storage

private const val KEY_LIVE_CLASS_LESSON_NUMBER = "liveClassLessonNumber"
var clazzLiveLessonNumber: String = ""

fun getLiveLessonNumberInKeep(): String = if (clazzLiveLessonNumber.isBlank()) {
    Storage.commonPrefs.getString(KEY_LIVE_CLASS_LESSON_NUMBER, "")
} else {
    clazzLiveLessonNumber
}

/**
 * A null lesson number is ignored and leaves both copies as they were.
 */
fun keepLiveLessonNumber(lessonNumber: String?) {
    lessonNumber?.let {
        "打开lessonNumber兜底:${it}".trackD()
        clazzLiveLessonNumber = it
        Storage.commonPrefs.putString(KEY_LIVE_CLASS_LESSON_NUMBER, lessonNumber)
    }
}
