/*
 * Ways a playback progress drag was made, as integer codes for tracking events.
 */
package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举
 */
enum class ProgressDragType(val type : Int) {
    SEEK_BAR(1),
    SLIDE_SCREEN(2)
}
