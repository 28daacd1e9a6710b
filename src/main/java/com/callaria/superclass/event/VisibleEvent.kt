/*
 * Pairs a container key with its visibility; equality compares both fields.
 */
package com.callaria.superclass.event

data class VisibleEvent(val containerKey: String, val isVisible: Boolean)
