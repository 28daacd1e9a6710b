/*
 * Holds two mutable item layout measurements, both defaulting to -1.
 */
package com.callaria.shortvideo.comment.ui.item

data class ItemLayoutInfo(
    var collapsedItemHeight: Int = -1,
    var maxDisplayLines: Int = -1,
)
