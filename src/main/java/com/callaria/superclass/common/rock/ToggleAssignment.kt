/*
 * Pairs a toggle name with the assignment name that replace writes into it.
 */
package com.callaria.superclass.common.rock

data class ToggleAssignment(
    val toggleName: String,
    val assignment: String
)
