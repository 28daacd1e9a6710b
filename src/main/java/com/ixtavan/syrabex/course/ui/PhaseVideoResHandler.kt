/*
 * Applies a loaded VideoRes to the activity's player. The track listener is registered first, then
 * one source is set: vidAuth when present, otherwise the URL source. When both are null, no source
 * is set.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.vm.VideoRes

internal class PhaseVideoResHandler(private val activity: PhaseActivity, private val videoRes: VideoRes) {

    fun handle() {
        XLog.d(activity.TAG, "videoRes ${videoRes.vidAuth == null}  ${videoRes.urlSource == null}")
        activity.addTrackListener()
        // vidAuth wins when both are present, so the URL source is ignored.
        if (videoRes.vidAuth != null) {
            activity.poemPlayer?.setAuthInfo(videoRes.vidAuth)
        } else if (videoRes.urlSource != null) {
            activity.poemPlayer?.setLocalSource(videoRes.urlSource)
        }
    }

}
