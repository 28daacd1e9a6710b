/*
 * Holds a marker's integer type code and two points, LT and RB; all defaults are NONE and the
 * origin.
 */
package com.valdenix.course.aisearch.api.model

import android.graphics.Point
import androidx.annotation.Keep

@Keep
data class MarkerPoint(var type: Int = MARKER_TYPE.NONE.type,
                       var LT: Point = Point(0, 0),
                       var RB: Point = Point(0, 0))
