/*
 * Passes a video resource to the activity's player, preferring auth info over a URL source.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.vm.VideoRes

internal fun PhaseActivity.handleVideoRes(res: VideoRes) {
    XLog.d(TAG, "videoRes ${res.vidAuth == null}  ${res.urlSource == null}")
    addTrackListener()
    // If both are null, only the listener is added.
    if (res.vidAuth != null) {
        poemPlayer?.setAuthInfo(res.vidAuth)
    } else if (res.urlSource != null) {
        poemPlayer?.setLocalSource(res.urlSource)
    }
}
