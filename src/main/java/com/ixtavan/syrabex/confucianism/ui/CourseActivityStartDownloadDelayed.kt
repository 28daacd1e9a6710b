package com.ixtavan.syrabex.confucianism.ui

import kotlinx.coroutines.delay

// Waits 400 ms before starting the download.
suspend fun CourseActivity.startDownloadDelayed() {
    // Cancelling the coroutine during this wait throws, so startDownload is then never called.
    delay(400)
    startDownload()
}
