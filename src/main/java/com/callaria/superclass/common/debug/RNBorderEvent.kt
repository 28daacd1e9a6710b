/*
 * Immutable event carrying a single open flag, closed by default.
 */
package com.callaria.superclass.common.debug

data class RNBorderEvent constructor(val isOpen: Boolean = false)
