/*
 * Finds, during on-demand playback, the auxiliary video segment a link-mic user was streaming at a
 * given second. startLink resolves the room and link view models from a FragmentActivity. It then
 * builds a per-user map of segments that overlap the current link's time window. findUserVideo
 * reads that map, rebuilding it first while stream info has not yet been fetched. The
 * missing-stream event is tracked at most once per startLink.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.ext.tryToInt
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.teamwork.util.isCurVod
import com.zenberix.livecore.models.LPStreamInfoResult

class LinkVodOperate {
    private var linkViewModel: FlowLinkMicViewModel? = null
    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * Returns without touching the map when the room is not on demand, when statistics or this
     * microllId's link are missing, or when the link range is negative or reversed. Example: a
     * link of 10..20 s keeps a segment of 15000..30000 ms, because 30 >= 10 and 15 <= 20.
     */
    private fun attachLinkVideo() {
        val liveRoom = roomViewModel?.liveRoom ?: return
        if (!isCurVod(liveRoom)) return
        val statistics = liveRoom.touchInteractiveStatistics() ?: return
        val linkModel = statistics.linkMap?.get(linkViewModel?.microllId) ?: return
        if (linkModel.startSecond < 0 || linkModel.endSecond < 0 || linkModel.startSecond > linkModel.endSecond)
            return
        val signalHolder = liveRoom.touchVodSignalHolder()
        videoStreamFetch = signalHolder?.isFetchStreamInfo ?: false
        if (!videoStreamFetch && reportFetch) {
            trackFlow("未获取到视频流")
            reportFetch = false
        }
        userVideoMap.clear()
        signalHolder?.auxVideos?.forEach {
            val start = it.start.getSecondTime()
            val end = it.end.getSecondTime()
            if (end >= linkModel.startSecond && start <= linkModel.endSecond) {
                if (userVideoMap.containsKey(it.userNumber))
                    userVideoMap[it.userNumber]?.add(it)
                else userVideoMap[it.userNumber] = mutableListOf(it)
            }
        }
        if (videoStreamFetch) {
            trackFlow("findVideoSize: ${userVideoMap.size}")
        }
    }

    private var reportFetch = false
    private var videoStreamFetch = false
    private var userVideoMap = mutableMapOf<String, MutableList<LPStreamInfoResult.AuxVideosModel>>()

    fun findUserVideo(userNumber: String?, currentTime: Int): LPStreamInfoResult.AuxVideosModel? {
        // While stream info is unfetched, every lookup retries attachLinkVideo.
        if (!videoStreamFetch) attachLinkVideo()
        val models = userVideoMap[userNumber] ?: return null
        // the latest segment that covers currentTime
        return models.lastOrNull {
            it.start.getSecondTime() <= currentTime && it.end.getSecondTime() >= currentTime
        }
    }

    /**
     * Turns a millisecond string into whole seconds, so 5500 becomes 5; null, or a value tryToInt
     * gives null for, becomes 0.
     */
    fun String?.getSecondTime() = (this?.tryToInt() ?: 0) / 1000

    fun startLink(activity: Activity?) {
        if (activity == null) return
        // Other Activity types leave the view models unset unless an earlier call set them, and
        // then attachLinkVideo returns at once.
        if (activity is FragmentActivity) {
            if (roomViewModel == null)
                roomViewModel = ViewModelProviders.of(activity).get(LiveRoomViewModel::class.java)
            if (linkViewModel == null)
                linkViewModel = ViewModelProviders.of(activity).get(FlowLinkMicViewModel::class.java)
        }
        reportFetch = true
        attachLinkVideo()

    }

}
