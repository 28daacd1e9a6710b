/*
 * Bundles one Option with two free-form strings, from and operation, as an immutable value.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

data class OptionCardValue(
    val data: Option,
    val from: String,
    val operation: String
)
