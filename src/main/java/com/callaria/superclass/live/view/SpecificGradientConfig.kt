/*
 * Pairs a display text with gradient start, optional center and end colors, and a direction.
 */
package com.callaria.superclass.live.view

data class SpecificGradientConfig(
    val text: String,
    val startColor: Int,
    val centerColor: Int? = null,
    val endColor: Int,
    val direction: Int = 0,
)
