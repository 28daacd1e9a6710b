/*
 * Holds one loaded sample: its ID, lookup key, autoplay flag, loop count and a status that becomes
 * 1 once loaded.
 */
package com.baijiahulian.live.ui.teamwork.base

data class SoundStreamItem (
        val streamID: Int,
        val key: String,
        var autoPlay: Boolean,
        var loop: Int = 0,
        var status: Int = 0
)
