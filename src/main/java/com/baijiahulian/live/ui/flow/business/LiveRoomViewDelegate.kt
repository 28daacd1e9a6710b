/*
 * View-side contract for the live room: host activity, player view with attach and detach, log
 * container, debug button and teamwork microphone notices. The two avatar hooks default to no-ops.
 */
package com.baijiahulian.live.ui.flow.business

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiahulian.live.ui.teamwork.teammates.MicrophoneStatus
import com.zenberix.livecore.wrapper.impl.LPPlayerView

interface LiveRoomViewDelegate {

    fun getActivityContext(): Activity

    fun getPlayerView(): LPPlayerView
    fun attachPlayer(view: View?)
    fun detachPlayer()
    fun getLogView(): ConstraintLayout?
    fun isMicrollStarted(): Boolean
    fun showDebugBtn()
    fun notifyTeamworkMicrollPick(status: MicrophoneStatus)
    fun notifyTeamworkMicrollDownOrEnd()

    fun notifyClearTeamAvatar(withoutAnim: Boolean) {}

    fun notifyTeamAvatarSend() {}

}
