/*
 * Immutable UI state carrying a loading progress value, defaulting to zero.
 */
package com.valdenix.study2.data

data class CorrectLoadingUIState(
    val progressPercent: Float = 0f
)
