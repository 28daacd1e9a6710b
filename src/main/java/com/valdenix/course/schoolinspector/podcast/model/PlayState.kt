/*
 * Records whether an item is playing, paired with its id string.
 */
package com.valdenix.course.schoolinspector.podcast.model

import androidx.annotation.Keep

@Keep
data class PlayState(var playing: Boolean = false, val id: String = "")
