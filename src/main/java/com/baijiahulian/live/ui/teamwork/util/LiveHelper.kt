/*
 * Null-tolerant checks for whether a LiveRoom plays through the VOD SDK; a null room is logged and
 * yields false.
 */
package com.baijiahulian.live.ui.teamwork.util

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.wrapper.LPPlayerType

fun isCurVod(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) Tracker.d("liveRoom is null").trackToBizTable()
    // Passes true as the sub-room flag when the room is not the parent room.
    return liveRoom?.getRoomPlayerTypeWithIsSubRoom(!liveRoom.isParentRoom) == LPPlayerType.VOD_SDK
}

fun isParentVod(liveRoom: LiveRoom?): Boolean {
    if (liveRoom == null) Tracker.d("liveRoom is null").trackToBizTable()
    return liveRoom?.getRoomPlayerTypeWithIsSubRoom(false) == LPPlayerType.VOD_SDK
}

/** [isCurVod] in the receiver forms the flow room's files call it in. */
@JvmName("isCurVodOf")
fun LiveRoom?.isCurVod(): Boolean = isCurVod(this)

/**
 * Property form of the same check; its getter gets its own JVM name.
 */
val LiveRoom?.isCurVod: Boolean
    @JvmName("isCurVodValue") get() = isCurVod(this)
