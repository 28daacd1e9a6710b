/*
 * Models an interaction status read by Gson, keeping the raw integer end flag private and exposing
 * it as the Boolean isEnd.
 */
package com.ixtavan.syrabex.course.ui.living.data

import com.google.gson.annotations.SerializedName

const val CONTENT_TYPE_LIVE = 1
const val CONTENT_TYPE_PLAYBACK = 2
private const val INTERACT_END = 1
private const val INTERACT_ALIVE = 0

data class InteractStatus(
    @SerializedName("interactId")
    val interactId: String = "",
    @SerializedName("isInteractEnd")
    private val isInteractEnd: Int = INTERACT_ALIVE
) {
    /**
     * True only when the flag is 1; the default 0 or any other value counts as not ended.
     */
    val isEnd: Boolean
        get() = isInteractEnd == INTERACT_END
}
