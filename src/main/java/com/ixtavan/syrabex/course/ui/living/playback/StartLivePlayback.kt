/*
 * Casts the player manager to ILivePlayerActionListener, throwing if it isn't one, and starts
 * video types 0 and 1.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.question.interfaces.VideoType

suspend fun LiveCoursePlaybackManager.startLivePlayback() {
    (mLivePlayerManager as ILivePlayerActionListener).start(
        arrayOf(VideoType(0), VideoType(1))
    )
}
