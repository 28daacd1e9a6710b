/*
 * Integer codes for touch gestures, numbered 101 through 111 with no gaps, so they stay apart from
 * the player event codes.
 */
package com.callaria.superclass.event

object GestureEvent {
    const val ACTION_END = 103
    const val DOUBLE_TAP = 105
    const val LONG_PRESS_LEFT = 101
    const val LONG_PRESS_MAIN = 110
    const val LONG_PRESS_MAIN_END = 111
    const val LONG_PRESS_RIGHT = 102
    const val SCALE_END = 108
    const val SCALE_RESET = 109
    const val SCALE_START = 107
    const val SCALING = 106
    const val SINGLE_TAP = 104
}
