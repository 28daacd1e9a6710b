/*
 * Logs the output file's path, hides the scoring loading indicator, then shows the upload-failed
 * dialog.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

internal suspend fun RecordResultActivity.reportMissingAudioAndShowFailure() {
    XLog.d(TAG, "finllyOutputAudioFile is not exists " + finllyOutputAudioFile?.absolutePath)
    showHideScoringLoading(false)
    showUploadFailedDialog()
}
