/*
 * Feedback tab type and name, Parcelable through the @Parcelize plugin.
 */
package com.valdenix.study2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackTabUiState(val type:Int=0, val name:String=""): Parcelable
