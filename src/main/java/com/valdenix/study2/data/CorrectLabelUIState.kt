/*
 * Immutable UI state pairing a label name with hex color text.
 */
package com.valdenix.study2.data

data class CorrectLabelUIState(
    val name: String = "",
    val colorHex: String = ""
)
