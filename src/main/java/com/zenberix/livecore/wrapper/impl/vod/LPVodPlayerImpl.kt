/*
 * Adapts a ZenbeRixVideoPlayer to the LPPlayerBase contract for on-demand playback, where a stream
 * counts as playing only for the context's teacher user. Crop settings stored by
 * recordVideoParamBeforePlay are applied when playVideo has to create a ZenbeRixPlayerView for an
 * empty LPPlayerView, and they are cleared after every playVideo, so they must be recorded again
 * before each call. When the player reports its first frame, the user id saved by the latest
 * playVideo is published. Stream maps, status and report info are returned as fresh empty objects.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.view.View

import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPMediaModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.imodels.IUserModel
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.model.LPAVMediaModel
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener
import com.zenberix.wzzbvideoplayer.render.VideoCropType
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

import java.util.concurrent.ConcurrentHashMap

/**
 * Drives one ZenbeRixVideoPlayer for on-demand playback. The init block registers this object as the
 * player's first-frame listener.
 */
class LPVodPlayerImpl(val player: ZenbeRixVideoPlayer, val sdkContext: LPSDKContext) :
        LPPlayerBase(sdkContext), OnFirstFrameListener {
    /**
     * Pending crop settings for the next playVideo; when null, the new view gets no crop and
     * VIDEO_EXPAND.
     */
    var videoParam: VideoCropParam? = null
    /**
     * Saved by playVideo and reported by onFirstFrame; stays null when playVideo received a null
     * user model.
     */
    var userId: String? = null
    var playerView: LPPlayerView? = null

    /**
     * Throws NullPointerException for a null view, otherwise starts playback and always returns
     * false.
     */
    override fun playVideo(userModel: IUserModel?, view: LPPlayerView?): Boolean {
        userId = userModel?.userId
        if (view == null) {
            throw NullPointerException("video view is null")
        } else {
            playerView = view
            // A view is created and bound only when the holder is empty, so an LPPlayerView that
            // already holds a view ignores the pending crop settings.
            if (view.holderView == null) {
                val playerView = ZenbeRixPlayerView(sdkContext.context)
                playerView.setSupportCrop(videoParam?.videoCrop ?: false)
                playerView.setVideoCropType(videoParam?.videoCropType ?: VideoCropType.VIDEO_EXPAND)
                player.bindPlayerView(playerView)
                view.setHolderView(playerView)
            }
            player.play()
            LPFileLog.d(LPVodPlayerImpl::class.java, "playVideo cropVideo = ${videoParam?.videoCrop ?: false}")
            // Clearing here limits the crop settings to a single playVideo call.
            videoParam = null
        }
        return false
    }

    override fun updateTeacherStreamLayoutType(
        teacherStreamLayoutType: LPConstants.TeacherStreamLayoutType?,
        model: WZLVideoFrameParamsModel?,
        videoCropType: VideoCropType?
    ) {
        super.updateTeacherStreamLayoutType(teacherStreamLayoutType, model, videoCropType)
        // With a null model, only the base class sees the new layout and the player view is left
        // unchanged.
        model?.let{
            player.playerView?.setVideoCropType(videoCropType)
            // The flag passed is true for every layout type except PPT_FULL.
            player.playerView?.setupRenderLayoutParams(it,teacherStreamLayoutType != LPConstants.TeacherStreamLayoutType.PPT_FULL)
        }
    }

    init {
        player.addOnFirstFrameListener(this)
    }

    override fun recordVideoParamBeforePlay(param: VideoCropParam?) {
        this.videoParam = param
    }

    override fun changeZOrderMediaOverlayByUserId(userId: String?, isMediaOverlay: Boolean) {
    }

    override fun isVideoPlaying(userId: String?): Boolean {
        // A null teacher or a different id gives false even while the player is playing.
        return sdkContext.teacherUser?.let { it.userId == userId } == true && player.isPlaying
    }

    override fun playAudio(userId: String?) {

    }

    /**
     * checkBindView is ignored, so this behaves exactly like the two-argument form.
     */
    override fun playVideo(userModel: IUserModel, view: LPPlayerView, checkBindView: Boolean): Boolean {
        return playVideo(userModel, view)
    }

    override fun touchDovCurPosition(): Int {
        return player.currentPosition
    }

    override fun getReportInfo(): LPXStreamReportInfo {
        return LPXStreamReportInfo()
    }

    /**
     * Stops only when the player has a bound view, and userId is not used.
     */
    override fun playAVClose(userId: String?) {
        if (player.playerView!=null){
            player.stop()
        }
        LPFileLog.d(LPVodPlayerImpl::class.java, "playAVClose")
    }

    override fun getStreamStatus(): LPXStreamStreamStatus {
        return LPXStreamStreamStatus()
    }

    override fun retrySignalFileInterface() {
        player.retrySignalFileInterface()

    }

    /**
     * Each call returns a new empty map, so nothing a caller puts into it is kept.
     */
    override fun getChmUserStream(): ConcurrentHashMap<Int, LPAVMediaModel> {
        return ConcurrentHashMap()
    }

    override fun getChmUserMediaModel(): ConcurrentHashMap<Int, LPMediaModel> {
        return ConcurrentHashMap()
    }

    override fun unMute() {
        // A volume of 1.0 is full and 0.0 is silent, so mute and unMute restore no earlier level.
        player.setPlayerVolume(1.0f)
    }

    override fun mute() {
        player.setPlayerVolume(0.0f)
    }

    override fun setNewLogView(newLogView: View?) {

    }

    /**
     * The base release runs first, then playback stops through playAVClose, which ignores the id
     * passed.
     */
    override fun release() {
        super.release()
        playAVClose("0")
    }

    override fun onFirstFrame() {
        // Width and height are reported as 0 because no size is read from the player.
        publishFirstFrame(LPVideoSizeModel(userId,0,0))
    }
}
