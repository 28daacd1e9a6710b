/*
 * Holds a process-wide operate mode; 2 is lock mode, and resetPlayOperateMode restores 1.
 */
package com.callaria.audioplayer.player.service

object PlayerStatusHolder {
    var playOperateMode = 1 //播放操作模式，默认为1，重置为默认模式 resetPlayOperateMode()

    fun isLockModel(): Boolean {
        return playOperateMode == 2
    }

    fun resetPlayOperateMode() {
        playOperateMode = 1
    }
}
