/*
 * Prepares the poem player with a source only when it is not already playing. A vidAuth source is
 * preferred over urlSource.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.syrabex.course.vm.VideoRes

/**
 * 加载播放器，视频
 */
class PoemVideoLoader constructor(private val activity: ReviewLiveCourseActivity, private val res: VideoRes) {

    fun load() {
        // A playing player is left alone, so a repeat call cannot interrupt playback.
        if (activity.poemPlayer.isPlaying) {
           return
        }
        else {
            // The player is set up before any source is given to it.
            activity.initPlayer()

            when {
                res.vidAuth != null -> {
                    // Autoplay is off for either source, so playback waits for a later start.
                    activity.poemPlayer.setAutoPlay(false)
                    activity.poemPlayer.setAuthInfo(res.vidAuth)
                }
                else -> {

                    // Without vidAuth the definition switcher is hidden. If urlSource is also
                    // null, no source is set.
                    activity.definitionView.visibility = View.GONE

                    if (res.urlSource != null) {
                        activity.poemPlayer.setAutoPlay(false)
                        activity.poemPlayer.setLocalSource(res.urlSource)
                    }
                }
            }
        }

    }
}
