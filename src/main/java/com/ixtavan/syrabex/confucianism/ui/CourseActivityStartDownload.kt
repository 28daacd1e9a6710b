/*
 * Extension that starts the activity's download at once, with no delay.
 */
package com.ixtavan.syrabex.confucianism.ui

fun CourseActivity.startDownloadNow() {
    startDownload()
}
