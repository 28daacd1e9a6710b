package com.valdenix.course.ui.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.component.impl.render.RenderComponent
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.VideoPlayer
import com.zenberix.live_sale.Constants
import com.zenberix.wzzbvideoplayer.render.AspectRatio

/**
 * The muted live picture of a live-sale card: plays the room's pull stream in a VideoPlayer that
 * fills the view. The room state handed to bindRoomParam's callback is LIVE_NOT_START until the
 * first frame arrives and LIVE_ING from then on. A click on the picture calls the live click
 * callback. release stops and destroys the player.
 */
class LiveSaleVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The room whose stream is bound; blank before bindRoomParam. */
    var roomId: String = ""
        private set

    private var player: VideoPlayer? = null
    private var streamUrl: String = ""
    private var roomStateCallback: ((Int) -> Unit)? = null
    private var liveClickCallback: (() -> Unit)? = null

    init {
        setOnClickListener { liveClickCallback?.invoke() }
    }

    fun setLiveClickCallback(callback: () -> Unit) {
        liveClickCallback = callback
    }

    /**
     * Binds the room: a new stream url restarts the player, the same one keeps it playing.
     */
    fun bindRoomParam(liveData: InEndLiveAdData, roomStateCallback: (Int) -> Unit) {
        this.roomStateCallback = roomStateCallback
        roomId = liveData.roomId
        val url = liveData.pullStreamUrl
        if (url.isBlank()) {
            player?.stopPlayVideo()
            streamUrl = ""
            roomStateCallback(Constants.RoomState.LIVE_NOT_START.value)
            return
        }
        if (url == streamUrl && player != null) return
        streamUrl = url
        roomStateCallback(Constants.RoomState.LIVE_NOT_START.value)
        val videoPlayer = player ?: createPlayer().also { player = it }
        videoPlayer.stopPlayVideo()
        videoPlayer.startPlay(PlayVideoModel(url = url))
    }

    private fun createPlayer(): VideoPlayer {
        val videoPlayer = VideoPlayer(context)
        videoPlayer.initPlayer(
            VideoPlayerConfig(
                initComponent = listOf(RenderComponent(context)),
                aspectRatio = AspectRatio.AspectRatio_FILL_PARENT
            )
        )
        videoPlayer.mute()
        videoPlayer.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
            override fun onFirstFrame() {
                post { roomStateCallback?.invoke(Constants.RoomState.LIVE_ING.value) }
            }
        })
        addView(videoPlayer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return videoPlayer
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun release() {
        player?.let {
            it.stopPlayVideo()
            it.destroyPlayer()
            removeView(it)
        }
        player = null
        streamUrl = ""
        roomStateCallback = null
    }
}
