/*
 * Starts the activity's download at once, with no delay and no coroutine needed.
 */
package com.ixtavan.syrabex.confucianism.ui

internal fun courseStartDownload(activity: CourseActivity) {
    activity.startDownload()
}
