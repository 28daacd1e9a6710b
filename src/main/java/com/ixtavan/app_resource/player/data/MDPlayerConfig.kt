/*
 * Mutable holder for a player's display mode and buffer duration settings.
 */
package com.ixtavan.app_resource.player.data

class MDPlayerConfig {

    var displayMode: Int = -999 //画面布局

    var bufferDuration: Long = -1 //缓冲时长
}
