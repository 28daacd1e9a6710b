/*
 * Reruns the audio mix. If no output file exists, it stops with the failure dialog; otherwise it
 * shows loading and calls dynamicBalanceVoice.
 */
package com.ixtavan.syrabex.course.ui

internal suspend fun RecordResultActivity.retryMixAndUpload() {
    mixAudio()
    val file = finllyOutputAudioFile
    if (file == null || !file.exists()) {
        reportMissingAudioAndShowFailure()
        return
    }
    showHideScoringLoading(true)
    dynamicBalanceVoice()
}
