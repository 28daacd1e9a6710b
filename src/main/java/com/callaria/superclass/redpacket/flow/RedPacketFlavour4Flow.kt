/*
 * Shows a red packet popup when the enter signal arrives and removes it when the exit signal
 * arrives. onEnter checks its inputs and records the receive time under the red packet id. It then
 * takes the shared InteractiveViewBinder from the activity and clears any earlier red packet view.
 * Next it shows either a team red packet or a RedPacketView4Flow attached to the binder, and
 * reports the elapsed time. onExit relies on the binder and view stored by onEnter, tears down
 * both kinds of view, and then drops those references. update does nothing.
 */
package com.callaria.superclass.redpacket.flow

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.live.iframe.BaseLiveFlavour
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.redpacket.flow.ui.RedPacketView4Flow
import com.callaria.superclass.redpacket.flow.ui.TeamRedPacketView
import com.callaria.superclass.redpacket.flow.utils.RedPacketStatisticUtils

class RedPacketFlavour4Flow(val service: ILiveFlavourProxy) : BaseLiveFlavour(service) {

    private var redPacketView4Flow: RedPacketView4Flow? = null

    private var mFlavourBinder: InteractiveViewBinder? = null

    companion object {
        private val FLAVOUR_TYPE: InteractiveType = InteractiveType.RED_PACKET
    }

    override fun onEnter(context: Context?, obj: LiveFlavourHolder?) {
        // Both inputs are required, because context is later cast to FragmentActivity and obj
        // supplies every id used below.
        if (context == null) {
            LiveLog.recordWarn("RedPacket", "context is null")
            return
        }
        if (obj == null) {
            LiveLog.recordWarn("RedPacket", "holder is null")
            return
        }
        // SaveTime
        TimeStampManager.getInstance().saveTimeByTag("red_packet_time", obj.redPacketId)
        LiveLog.record("RedPacket", "收到打开红包信令$obj")
        RedPacketStatisticUtils.reportRedPacketFlavourReceive()
        mFlavourBinder = ViewModelProviders.of(context as FragmentActivity).get<InteractiveViewBinder>(InteractiveViewBinder::class.java)
        // An earlier red packet view of the same type is detached first so that two popups never
        // stack.
        mFlavourBinder?.detach(FLAVOUR_TYPE)
        // The team popup is shown only in live rooms with incentive optimization on, and it is not
        // attached to the binder here; onExit finds it by its TEAM_RED_PACKET type.
        if (obj.isLive && ViewModelProviders.of(context).get(LiveRoomViewModel::class.java).isIncentiveOptimization()) {
            trackD("showTeamRedPacket")
            val teamRedPacketView = TeamRedPacketView(context)
            teamRedPacketView.showTeamRedPacket(obj, mLiveFlavourService)
        } else {
            val redPacketView = RedPacketView4Flow(context)
            // A dismissed view detaches itself so the binder does not keep it after the user
            // closes it.
            redPacketView.setDismissCallback {
                mFlavourBinder?.detach(FLAVOUR_TYPE)
            }
            // The open result is forwarded to the service, and the coin count is refreshed only
            // when live.
            redPacketView.setRedPacketOpenListener {
                mLiveFlavourService?.notifyOpenedRedEnvelope(it)
                if (obj.isLive) {
                    ViewModelProviders.of(context).get(LiveRoomViewModel::class.java).updateCoinCount()
                }
            }

            // The reference is kept so that onExit can call exit on this view.
            redPacketView4Flow = redPacketView
            redPacketView.bindData(obj)
            mFlavourBinder?.attach(redPacketView, FLAVOUR_TYPE)

        }
        LiveLog.record("RedPacket", "红包 展示红包")
        // The offset is measured from the time saved at entry under the same tag and red packet
        // id.
        LiveReportHelper.reportRedPacketTime(context, obj, TimeStampManager.getInstance().getTimeMillisOffsetByTag("red_packet_time", obj.redPacketId), obj.redPacketId, "open", "1")
        quizTeamTakeScreenshotScene(context, obj.isLive, TeamScreenshotScene.ORDINARY_RED_ENVELOPE)
    }

    override fun update(obj: LiveFlavourHolder?) {
    }

    override fun onExit(): Boolean {
        LiveLog.record("RedPacket", "收到关闭红包信令")
        redPacketView4Flow?.exit()
        mFlavourBinder?.detach(FLAVOUR_TYPE)
        // A team view found by type is closed through its own exit; otherwise anything of that
        // type is detached.
        val teamRP = mFlavourBinder?.findFirstViewByType(InteractiveType.TEAM_RED_PACKET)
        if (teamRP is TeamRedPacketView) {
            teamRP.exitRedPacket()
        } else {
            mFlavourBinder?.detachInteractive(InteractiveType.TEAM_RED_PACKET)
        }

        // Clearing both references means a later onExit without a new onEnter touches no view.
        mFlavourBinder = null
        redPacketView4Flow = null
        return true
    }
}
