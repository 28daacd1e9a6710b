/*
 * Forwards an interactive local-resource check to an engine created from the playback detail, only
 * when the params implement IPlaybackParamsWrapper.
 */
package com.zenberix.playback.flow.util

import android.content.Context
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper

fun checkInteractiveLocalRes(context: Context?, currVideoInfoParams: IVideoInfoParams?) {
    val paramsWrapper = currVideoInfoParams as? IPlaybackParamsWrapper ?: return

    paramsWrapper.playbackDetail?.let {
        it.createEngine()?.checkInteractiveLocalRes(context)
    }
}
