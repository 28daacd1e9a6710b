/*
 * Holds the user video's cover view and a player state listener that toggles it. State 3 hides the
 * cover, states 4 and 5 leave it unchanged, and every other state shows it.
 */
package com.ixtavan.syrabex.course.ui.living.playback

import android.view.View
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.utils.XLog

class LiveCoursePlaybackUserHolder {

    private val TAG = "LiveCoursePlaybackUserHolder"

    var userPlaybackCoverView: View? = null

    /**
     * Safe-calls mean nothing happens until a cover view is assigned.
     */
    var listener: IPlayer.OnStateChangedListener =
        IPlayer.OnStateChangedListener { newState ->
            XLog.d(TAG, "newState = $newState")
            when (newState) {
                3 -> {
                    userPlaybackCoverView?.visibility = View.GONE
                }
                4, 5 -> {
                }
                else -> {
                    userPlaybackCoverView?.visibility = View.VISIBLE
                }
            }
        }
}
