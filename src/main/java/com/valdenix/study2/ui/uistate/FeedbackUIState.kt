/*
 * Parcelable feedback state that can travel in a Bundle; @Keep keeps shrinkers from removing it.
 */
package com.valdenix.study2.ui.uistate

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FeedbackUIState(
    val problemScene: Int? = null,
    val correctionId: String = "",
    val defaultFeedbackType: Int? = null,
) : Parcelable
