package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog

// Remixes the audio and continues with voice balancing if an output file was produced.
internal fun RecordResultActivity.remixAfterUploadFailed() {
    mixAudio()
    // A null or missing output file falls through to the failure path. The return skips that path
    // on success.
    finllyOutputAudioFile?.run {
        if (exists()) {
            showHideScoringLoading(true)
            dynamicBalanceVoice()
            return
        }
    }

    XLog.d(TAG, "finllyOutputAudioFile is not exists ${finllyOutputAudioFile?.absolutePath}")
    showHideScoringLoading(false)
    showUploadFailedDialog()
}
