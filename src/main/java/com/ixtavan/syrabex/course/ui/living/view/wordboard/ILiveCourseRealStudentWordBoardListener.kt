/*
 * Callbacks for a student word board: show or hide, update status and text, take volume with raw
 * data, and pause or resume.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

interface ILiveCourseRealStudentWordBoardListener {
    fun show(shouldShow: Boolean, updateToReady: Boolean?)
    fun update(
        status: Int,
        type: Int,
        language: Int = 1,
        content: String? = null,
        correctContent: String = "",
        showCountDown: Boolean? = null,
    )
    fun onVolumeChanged(volume: Int, data: ByteArray)
    fun onResume()
    fun onPause()
}
