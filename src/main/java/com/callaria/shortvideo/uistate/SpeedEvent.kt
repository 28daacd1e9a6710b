/*
 * Pairs a playback speed with an action code that the helpers classify. Code 110 counts as both a
 * gesture and a long press.
 */
package com.callaria.shortvideo.uistate

data class SpeedEvent(val speed: Float, val actionType: Int = -1) {
    fun isDefault() = actionType == -1
    fun isGesture() = actionType == 111 || actionType == 110
    fun isLongPressing() = actionType == 110
    fun isDialogSelect() = actionType == 104
}
