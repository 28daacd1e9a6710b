/*
 * Holds a scroll position and offset, both defaulting to 0.
 */
package com.callaria.shortvideo.uistate

data class ScrollInfo(
    val position: Int = 0, // 滑动位置
    val offset: Int = 0, // 滑动偏移
)
