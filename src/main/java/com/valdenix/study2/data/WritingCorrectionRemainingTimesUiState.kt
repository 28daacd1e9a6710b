/*
 * Carries the remaining writing-correction count as a Parcelable, so it fits in a Bundle.
 */
package com.valdenix.study2.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WritingCorrectionRemainingTimesUiState(
    val writingCorrectionRemainingTimes: Int
) : Parcelable
