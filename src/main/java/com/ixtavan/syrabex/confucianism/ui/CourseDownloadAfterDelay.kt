/*
 * Suspends 400 milliseconds without blocking the thread, then starts the activity's download.
 */
package com.ixtavan.syrabex.confucianism.ui

import kotlinx.coroutines.delay

internal suspend fun courseDownloadAfterDelay(activity: CourseActivity) {
    delay(400)
    activity.startDownload()
}
