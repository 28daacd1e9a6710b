/*
 * Adds the pseudo-live video duration to the custom parameters of attendance and camera timeline
 * requests, but only when those parameters mark the request as playback under TIMELINE_VOD_KEY.
 * Null inputs make it do nothing.
 */
@file:JvmName("LiveRoomHelperKt")

package com.zenberix.livecore.logic

import com.zenberix.livecore.context.LPSDKContextImpl
import com.zenberix.livecore.network.param.MessageTypeReq

const val TIMELINE_VOD_KEY = "nizhibo"

fun appendCustomParam(sdkContext: LPSDKContextImpl?, messageTypeReq: MessageTypeReq?, customMap: HashMap<String, Any>?) {
    if (sdkContext == null || messageTypeReq == null || customMap == null) {
        return
    }
    if (messageTypeReq == MessageTypeReq.ATTENDANCE_TIMELINE_REQ || messageTypeReq == MessageTypeReq.CAMERA_TIMELINE_REQ) {
        val isVod = customMap[TIMELINE_VOD_KEY]
        // Only a Boolean true enables this, not a string "true"; a zero or missing duration leaves
        // the map unchanged.
        if (isVod != null && isVod is Boolean && isVod) {
            val duration = sdkContext.roomInfo?.pseudoLiveVideoInfo?.videoInfo?.meta?.duration ?: 0
            if (duration > 0) {
                customMap["duration"] = duration
            }
        }
    }
}
