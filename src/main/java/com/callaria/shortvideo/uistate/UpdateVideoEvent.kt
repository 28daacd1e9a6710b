/*
 * Carries a playback position together with a numeric tag, both defaulting to zero.
 */
package com.callaria.shortvideo.uistate

data class UpdateVideoEvent(
    val position: Int = 0,
    val tag: Long = 0
)
