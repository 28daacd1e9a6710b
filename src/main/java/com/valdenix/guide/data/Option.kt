/*
 * Immutable option record in which next defaults to true and optionDisplay to empty.
 */
package com.valdenix.guide.data

data class Option(
    val optionId: String,
    val optionValue: String,
    val next: Boolean = true,
    val optionDisplay: String = ""
)
