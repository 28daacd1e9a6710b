/*
 * Preferences key that records that every beauty resource was copied.
 */
package com.zenberix.livecore.beauty

internal const val KEY_BEAUTY_RESOURCE = "KEY_BEAUTY_RESOURCE"
