package com.valdenix.course.aisearch.camera.picker.listener

/**
 * What the AI-search crop page reports to its host (AISearchPickerRuntime's listener): it was shown, and the
 * crop was confirmed; from is the page's source ("photos" for the album, "camera" for a shot).
 */
interface OnCropPageEventListener {
    fun onShow(from: String?)

    fun onConfirm(from: String?)
}
