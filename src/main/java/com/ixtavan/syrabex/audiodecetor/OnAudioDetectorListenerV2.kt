/*
 * Callbacks for detector errors, results and the result on stop; every method has an empty default
 * body, so implementers override only what they need.
 */
package com.ixtavan.syrabex.audiodecetor

interface OnAudioDetectorListenerV2 {
    fun detectorError(errorCode: Int, errorMsg: String = "") {}

    fun onDetector(result: AudioResultByteDanceV2) {}

    fun onStopDetector(result: AudioResultByteDanceV2) {}
}
