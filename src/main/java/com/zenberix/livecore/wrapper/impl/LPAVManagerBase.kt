/*
 * Base for audio/video managers. It holds the player, recorder, teamwork recorder, listener and
 * downlink type, and gives each optional feature a default that subclasses may override. The
 * defaults either do nothing or return neutral values: null, fresh statistics objects, a playback
 * rate of 1 and a position of -1. destroy releases the player and recorder, clears both fields,
 * and then writes the current call stack to the file log.
 */
package com.zenberix.livecore.wrapper.impl

import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.logic.CountStatisticsModel
import com.zenberix.livecore.logic.InteractiveStatistics
import com.zenberix.livecore.logic.VodSignalHolder
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.wrapper.LPPlayer
import com.zenberix.livecore.wrapper.LPRecorder
import com.zenberix.livecore.wrapper.listener.LPAVListener

abstract class LPAVManagerBase {

    protected var playerListener: LPAVListener? = null

    /**
     * UDP is used until setDownLink is called; the explicit getter only returns the stored value.
     */
    protected var downLinkType: LPConstants.LPLinkType = LPConstants.LPLinkType.UDP
        get() = field

    protected var player: LPPlayer? = null

    protected var recorder: LPRecorder? = null

    protected var teamworkRecorder: LPRecorder? = null

    fun setDownLink(downLinkType: LPConstants.LPLinkType){
        this.downLinkType = downLinkType
    }

    /**
     * Logs the manager's toString and then each stack frame as its own debug line, so the file log
     * records which call path reached destroy.
     */
    private fun printCurrentStack() {
        LPFileLog.d(LPAVManagerBase::class.java, "AVManager destroy stack trace ${toString()}")
        Thread.currentThread().stackTrace.forEach {
            LPFileLog.d(LPAVManagerBase::class.java, it.toString())
        }
    }

    open fun destroy() {
        player?.release()
        player = null
        recorder?.release()
        recorder = null
        printCurrentStack()
    }

    fun setLPPlayerListener(listener: LPAVListener?) {
        // The hook runs after the listener is stored, so an override can read playerListener; it
        // also runs when the listener is null.
        playerListener = listener
        setLPPlayerListenerSuccess()
    }

    open fun setLPPlayerListenerSuccess() {}

    fun getLPPlayer() = player

    fun getLPRecorder() = recorder

    open fun setVolumeMode(isOpenMediaMode: Boolean) {}

    open fun handleBeauty(open: Boolean) {}

    open fun findVodLastWindowSync(startOffset: Int, endOffset: Int): LPStageWindowMoveModel? {
        return null
    }

    open fun enterTeamworkRoom() {

    }

    open fun leaveTeamworkRoom() {

    }

    fun getTeamworkRecoder(): LPRecorder? {
        return teamworkRecorder
    }

    open fun touchInteractiveStatistics(): InteractiveStatistics {
        return InteractiveStatistics()
    }

    open fun touchCountStatisticsModel(): CountStatisticsModel {
        return CountStatisticsModel()
    }

    open fun touchRoomNetWorkStatus(): Map<String, Long>? {
        return null
    }

    open fun touchVodPlayRate(): Float {
        return 1F
    }

    open fun touchVodCurrentPositionMilli(): Int {
        return -1
    }

    open fun touchVodSignalHolder(): VodSignalHolder? {
        return null
    }
}
