/*
 * Adapts the LivePlayer engine to the player base. playVideo only gives a user's view the engine's
 * surface and records the view by user id. The engine's callbacks arrive with stream ids and are
 * mapped back to user ids through chmUserStream before they reach the AV listener. A first frame
 * is published once per user until that user's stream restarts or closes. release releases every
 * recorded view and clears all three collections.
 */
package com.zenberix.livecore.wrapper.impl.avsdk

import android.view.View
import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer
import com.ixtavan.wenzaizhibo.liveplayer.ViEAndroidSurfaceView
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPMediaModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.listener.LPAVListener
import com.zenberix.livecore.wrapper.model.LPAVMediaModel
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus
import java.util.concurrent.ConcurrentHashMap

/**
 * Player of the old AV engine (LivePlayer): each user's video plays in the engine's surface, set
 * as the holder of the user's player view; the engine's events (forwarded by LPAVSDKManager, with
 * the engine's stream id) reach the AV listener as the user's.
 */
class LPAVSDKPlayerImpl(
        private val livePlayer: LivePlayer?,
        private val model: LPMediaServerInfoModel,
        sdkContext: LPSDKContext
) : LPPlayerBase(sdkContext) {

    /**
     * Maps user id to stream model. The reverse lookup by stream id scans these entries, so a
     * stream id missing here makes the engine callbacks return early.
     */
    private val chmUserStream = ConcurrentHashMap<Int, LPAVMediaModel>()
    /**
     * Keyed by user id as a string, which is also the streamName that the close and playing checks
     * use.
     */
    private val videoViews = ConcurrentHashMap<String, LPPlayerView>()
    /**
     * Users whose first frame has been published since their stream last started or closed.
     */
    private val firstFrameUsers = HashSet<Int>()
    private var muted = false

    /**
     * A linear scan that returns the first user whose model carries that stream id, or null.
     */
    private fun userIdOfStream(streamId: Int): Int? =
            chmUserStream.entries.firstOrNull { it.value.streamId == streamId }?.key

    override fun playAudio(streamName: String?) {
    }

    override fun playVideo(user: IUserModel, videoView: LPPlayerView): Boolean {
        // An existing engine surface is reused; any other holder is replaced, so the view ends up
        // holding a ViEAndroidSurfaceView.
        if (videoView.holderView !is ViEAndroidSurfaceView) {
            videoView.setHolderView(ViEAndroidSurfaceView(videoView.context))
        }
        videoViews[user.userId] = videoView
        return true
    }

    override fun playVideo(user: IUserModel, videoView: LPPlayerView, isForLandscape: Boolean): Boolean {
        return playVideo(user, videoView)
    }

    override fun isVideoPlaying(streamName: String?): Boolean {
        return streamName != null && videoViews.containsKey(streamName)
    }

    override fun playAVClose(streamName: String?) {
        streamName ?: return
        videoViews.remove(streamName)?.release()
        // The name is parsed back to an int user id; e.g. "1024" clears user 1024, while a
        // non-numeric name leaves the first-frame set untouched.
        streamName.toIntOrNull()?.let { firstFrameUsers.remove(it) }
    }

    override fun changeZOrderMediaOverlayByUserId(userId: String?, onTop: Boolean) {
        videoViews[userId ?: return]?.setZOrderMediaOverlay(onTop)
    }

    override fun mute() {
        muted = true
    }

    override fun unMute() {
        muted = false
    }

    override fun getChmUserMediaModel(): ConcurrentHashMap<Int, LPMediaModel> = chmUserMediaModel

    override fun getChmUserStream(): ConcurrentHashMap<Int, LPAVMediaModel> = chmUserStream

    override fun setNewLogView(pullLogUrlView: View?) {
    }

    override fun getReportInfo(): LPXStreamReportInfo = LPXStreamReportInfo()

    override fun getStreamStatus(): LPXStreamStreamStatus = LPXStreamStreamStatus()

    /**
     * Falls back to UDP when the server info gives no down-link type.
     */
    override fun getLinkType(): LPConstants.LPLinkType = model.downLinkType ?: LPConstants.LPLinkType.UDP

    override fun release() {
        super.release()
        videoViews.values.forEach { it.release() }
        videoViews.clear()
        chmUserStream.clear()
        firstFrameUsers.clear()
    }

    fun onAVConnectFailed(code: Int, listener: LPAVListener?) {
        listener?.onAVConnectFailed(code)
    }

    fun onAVPlayFailed(code: Int, listener: LPAVListener?) {
        listener?.onAVPlayFailed(code)
    }

    fun onLag(streamId: Int, blockCount: Int, time: Int, listener: LPAVListener?) {
        val userId = userIdOfStream(streamId) ?: return
        listener?.onPlayLag(userId, blockCount, time)
    }

    /**
     * The engine restarted the user's stream: its next frame counts as a first frame again.
     */
    fun onAVPlayReStart(userId: Int) {
        firstFrameUsers.remove(userId)
    }

    fun onAVPlaySuccess(code: Int) {
    }

    /**
     * The engine switched the stream of the user (code) to the other link type.
     */
    fun onAVPlaySwitch(code: Int, listener: LPAVListener?) {
        val stream = chmUserStream[code] ?: return
        // Flips the link: TCP becomes UDP, and UDP or any other type becomes TCP.
        stream.userLinkType = if (stream.userLinkType == LPConstants.LPLinkType.TCP) LPConstants.LPLinkType.UDP else LPConstants.LPLinkType.TCP
        listener?.onPlaySwitch(code, stream.userLinkType, LPConstants.LPMediaType.Video, 0)
    }

    fun onRenderVideoFrame(streamId: Int, listener: LPAVListener?) {
        val userId = userIdOfStream(streamId) ?: return
        // add returns true only the first time. So frames 1..n for user 7 publish one first-frame
        // event and n render callbacks, with the size given as 0 by 0.
        if (firstFrameUsers.add(userId)) {
            publishFirstFrame(LPVideoSizeModel(userId.toString(), 0, 0))
        }
        listener?.onRenderVideoFrame(userId)
    }

    fun onStreamVideoSizeChanged(streamId: Int, width: Int, height: Int) {
        val userId = userIdOfStream(streamId) ?: return
        // Width and height are not passed on; only the user whose size changed is reported.
        onSizeChanged(userId.toString())
    }
}
