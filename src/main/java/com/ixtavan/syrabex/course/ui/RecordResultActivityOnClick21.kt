package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

// Logs the missing output file, hides the loading view and offers a retry dialog.
internal fun RecordResultActivity.onOutputAudioFileMissing() {
    // A null file is logged as null instead of throwing.
    XLog.d(TAG, "finllyOutputAudioFile is not exists ${finllyOutputAudioFile?.absolutePath}")
    showHideScoringLoading(false)
    showUploadFailedDialog()
}
