/*
 * Adds clip-listener and manager wiring to a live player; the manager setter's default body does
 * nothing.
 */
package com.ixtavan.syrabex.course.player

import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.app_resource.player.player_interface.ILivePlayerManager

interface ILiveClipPlayer : ILivePlayer {
    fun setClipStatusListener(listener: IClipListener)
    fun setILivePlayerManager(livePlayerManager: ILivePlayerManager) {}
}
