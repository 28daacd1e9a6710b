/*
 * Playback flow controller that builds share info from the live-back data in PlaybackHolder and
 * loads the student's coin count for the toolbar. Share info starts from the share detail's
 * fields, and a link share, when present, replaces its content, title and cover. Coin requests run
 * in a scope on the IO dispatcher that belongs to this component, and destroy cancels that scope
 * after the parent teardown, so any request still pending is stopped. getShareInfo returns null
 * when there is no live-back data or it has no share detail.
 */
package com.callaria.superclass.live.playback.flow

import android.content.Context

import com.callaria.superclass.live.model.GsxLiveBackData
import com.callaria.superclass.live.model.LiveRoomInfoModel
import com.callaria.superclass.live.playback.PlaybackHolder
import com.callaria.superclass.live.request.CoinRepository
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.playback.flow.component.FlowControllerComponent
import com.zenberix.playback.ui.listener.IComponent

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GTFlowControllerComponent(context: Context, component: IComponent): FlowControllerComponent(context, component) {
    internal val coinRepo = CoinRepository()

    /**
     * The scope is not tied to any lifecycle, so destroy is the only place where its work is
     * cancelled.
     */
    private val networkCoroutine = CoroutineScope(Dispatchers.IO)

    private fun generateShareInfo(): LiveRoomInfoModel.ShareInfo? {
        if (PlaybackHolder.getInstance().mLiveBackData == null) {
            return null
        }
        val liveShareInfo: GsxLiveBackData.PlayBackShareDetail =
            PlaybackHolder.getInstance().mLiveBackData?.liveShareInfo ?: return null
        val info1 = LiveRoomInfoModel.ShareInfo()
        info1.course_id = liveShareInfo.courseId
        info1.content = liveShareInfo.content
        info1.cover_url = liveShareInfo.coverUrl
        info1.title = liveShareInfo.title
        info1.url = liveShareInfo.url
        // A custom link share text, when present, overrides content, title and cover
        PlaybackHolder.getInstance().mLiveBackData?.liveShareInfo?.linkShare?.let {
            info1.content = it.content
            info1.title = it.title
            info1.cover_url = it.iconUrl
        }
        return info1
    }

    override fun destroy() {
        super.destroy()
        networkCoroutine.cancel()
    }

    override fun getShareInfo(): Serializable? = generateShareInfo()

    override fun updateCoinCount(videoInfo: CustomParams?) {
        super.updateCoinCount(videoInfo)
        videoInfo?.apply {
            networkCoroutine.launch {
                coinRepo.getStudentCoinCount(
                    if ("2" == this@apply.entityType) {
                        videoId
                    } else {
                        entityNumber
                    } ?: "",
                    this@apply.userNumber,
                    true,
                    {
                        // The toolbar shows the count as text, for example a coin value of 15
                        // becomes "15".
                        playbackTopToolbar.coinNumber = it.coin.toString()
                    }
                )
            }
        }
    }
}
