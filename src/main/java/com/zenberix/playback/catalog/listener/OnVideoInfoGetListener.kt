/*
 * Callback that receives a nullable list of video info parameters.
 */
package com.zenberix.playback.catalog.listener

import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams

/**
 * 录直播信息
 */
interface OnVideoInfoGetListener {
    fun onVideoInfoGet(videoInfo: MutableList<out IVideoInfoParams>?)
}
