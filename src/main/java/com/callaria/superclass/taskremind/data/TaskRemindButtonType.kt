/*
 * Names the button kinds whose value strings match a card's buttonType.
 */
package com.callaria.superclass.taskremind.data

enum class TaskRemindButtonType(val value: String) {
    LIVE("LIVE"),
    PLAYBACK("PLAYBACK"),
    RECENT_STUDY("RECENT_STUDY")
}
