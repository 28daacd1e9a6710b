/*
 * Immutable UI state holding an X and Y location, both defaulting to zero.
 */
package com.valdenix.study2.data

data class CorrectPositionUIState(
    val locationX: Float = 0f,

    val locationY: Float = 0f,
)
