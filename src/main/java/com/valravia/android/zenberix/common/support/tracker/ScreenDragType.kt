/*
 * Screen drag directions, as the integer codes 1 to 4 used in tracking.
 */
package com.valravia.android.zenberix.common.support.tracker

enum class ScreenDragType(val type : Int) {
    FORWARD(1),
    BACKWARD(2),
    DOWN_UP(3),
    UP_DOWN(4)
}
