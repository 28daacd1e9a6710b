package com.valravia.android.zenberix.common.support.controller

/**
 * Ordered from most to least interaction allowed.
 */
enum class ScrollStatus{
    DRAG_ING,//可以拖动，可以点击
    FAST_ING,//可以点击
    NONE//不可以点击
}
