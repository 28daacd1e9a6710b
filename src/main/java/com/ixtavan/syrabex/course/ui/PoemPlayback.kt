/*
 * Gives a video resource to the player unless it is already playing. Vid auth is preferred over a
 * URL source, and auto-play is always switched off.
 */
package com.ixtavan.syrabex.course.ui

import android.view.View
import com.ixtavan.syrabex.course.vm.VideoRes

internal fun ReviewLiveCourseActivity.playVideoRes(res: VideoRes) {
    if (poemPlayer.isPlaying) return

    initPlayer()

    if (res.vidAuth != null) {
        poemPlayer.setAutoPlay(false)
        poemPlayer.setAuthInfo(res.vidAuth)
        return
    }

    // Reached only without vid auth, so auth sources keep the definition picker; if both sources
    // are null, nothing else happens.
    definitionView.visibility = View.GONE

    if (res.urlSource != null) {
        poemPlayer.setAutoPlay(false)
        poemPlayer.setLocalSource(res.urlSource)
        return
    }

}
