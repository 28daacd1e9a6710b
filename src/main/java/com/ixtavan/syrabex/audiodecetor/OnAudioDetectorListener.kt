/*
 * Speech recognition callbacks that all have empty default bodies, so implementers override only
 * the events they need.
 */
package com.ixtavan.syrabex.audiodecetor

interface OnAudioDetectorListener {

    fun onASRStarted(reqId: String) {}

    fun onASRRecognizeComplete(result: ASRResultData) {}

    fun onASRRecognizeError(errorCode: Int, errorMsg: String = "") {}

    fun onASRRecognizing(result: ASRResultData) {}

    fun onVolumeChanged(volume: Float) {}

    fun onASRStart(reqId: String) {}

}
