/*
 * Two integer play modes: full screen is 0 and column screen is 1.
 */
package com.callaria.superclass.event

object PlayMode {
    const val MODE_COLUMN_SCREEN = 1
    const val MODE_FULL_SCREEN = 0
}
