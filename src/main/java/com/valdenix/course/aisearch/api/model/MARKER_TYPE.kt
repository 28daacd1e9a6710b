/*
 * Pairs each marker shape with the integer code that MarkerPoint.type stores.
 */
package com.valdenix.course.aisearch.api.model

enum class MARKER_TYPE(val type:Int) {
    NONE(0),
    RIGHT(1),
    WRONG(2),
    STRAIGHT_LINE(3),
    WAVE_LINE(4),
    CIRCLE(5)
}
