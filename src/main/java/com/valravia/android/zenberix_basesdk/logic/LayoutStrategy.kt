/*
 * Picks the ILayoutStrategy for a layout type string and logs each request through Tracker.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.valravia.android.zenberix.common.support.tracker.Tracker

@JvmOverloads
fun generateStrategy(type: String?, teamworkStatus: Boolean? = null, supportVideoCrop: Boolean = false): ILayoutStrategy {
    Tracker.d("generateStrategy-$type").trackToBizTable()
    // type is compared with the decimal code of a LayoutType, for example "1" for THIRD_SCREEN. A
    // null or unknown value falls through to FlowStrategy. Only the third-screen branches receive
    // supportVideoCrop, and teamworkStatus must be exactly true to choose TeamGroupStrategy.
    return if (type == LayoutType.THIRD_SCREEN.type.toString()) {
        if (teamworkStatus == true) {
            TeamGroupStrategy().apply {
                setSupportVideoCrop(supportVideoCrop)
            }
        } else {
            ThirdScreenStrategy().apply {
                setSupportVideoCrop(supportVideoCrop)
            }
        }
    } else if (type == LayoutType.LITTLE_ROOM.type.toString()) {
        LittleStrategy()
    } else if (type == LayoutType.FLEXIBLE_GROUP.type.toString()) {
        FlexibleGroupStrategy()
    } else {
        FlowStrategy()
    }
}
