/*
 * Receives progress as a float, with a flag for whether the player itself must also be refreshed.
 */
package com.ixtavan.syrabex.course.ui.living.playback

/**
 * 进度监听
 */
interface ILiveCoursePlayerProgressListener {
    fun progress(progress: Float, needRefreshPlayer: Boolean)
}
