/*
 * Reasons an image save failed, as integer tracking codes; NONE carries -1.
 */
package com.valravia.android.zenberix.common.support.tracker

/**
 * 保存失败时上报
 */
enum class SaveImageFailType(val type : Int) {
    NONE(-1),
    NO_PERMISSION(1),
    OTHER(2),
}
