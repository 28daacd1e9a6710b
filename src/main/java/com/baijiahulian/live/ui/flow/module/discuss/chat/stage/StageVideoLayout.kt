/*
 * Shows one staged user's stream: binding a model plays audio only or video through the view
 * model's player, or hides the view. A video start that returns false shows an animated loader,
 * and a main-thread handler hides it after two seconds. On detach, a user remembered in playingSet
 * may have their stream paused.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.trackLink
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import java.lang.ref.WeakReference

class StageVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : StageBasicLayout(context, attrs, defStyle) {

    /**
     * Created lazily by startLoading and set to null by stopLoading, which also removes its queued
     * messages.
     */
    private var checkHandler: CheckHandler? = null

    private fun bindVideo(model: StageModel) {
        if (isVisStreamLayout(model.stageStatus)) {
            visibility = View.VISIBLE

            trackFlow("bindVideo-userId=${model.userId}")

            // Audio without video plays only audio. Video calls playVideo into the player view,
            // and a false result shows the loader.
            stageViewModel?.run {
                player?.let { player ->
                    if (model.audioOn && !model.videoOn) {
                        player.playAudio(model.userId)
                    } else if (model.videoOn) {
                        (videoView as? LPPlayerView)?.let { v ->
                            player.playVideo(model.user, v, LiveInjectControl.checkBindVideo).also {
                                trackFlow("playVideo-userId=${model.userId}-playVideo=$it")
                                if (!it) {
                                    startLoading()
                                }
                            }

                            // Remembers the user in playingSet so that onDetachedFromWindow can
                            // later pause this stream.
                            if (stageViewModel?.isAutoStageRecordWithOutTea() == true){
                                model.user?.userId?.let {
                                    stageViewModel?.playingSet?.add(it)
                                }
                            }
                        }
                    }
                }
            }

            setVideoOnStyle(model.videoOn)
            notifyStreamChange(model)
        } else {
            // A status without a stream layout stops the loader and uses INVISIBLE, so the view
            // keeps its space in the layout.
            stopLoading()
            visibility = View.INVISIBLE
        }
    }

    /**
     * Called when the delayed message fires; it hides the loader whether or not playback has
     * started.
     */
    private fun checkDelay() {
        stopLoading()
        trackFlow("checkDelay")
    }

    private fun startLoading() {
        streamLoadIV.visibility = View.VISIBLE
        // A drawable decoded by an earlier call is reused. Otherwise the asset is decoded
        // asynchronously and animates once decoding completes, and a decode error is only logged.
        if (streamLoadIV.drawable is SVGADrawable) {
            streamLoadIV.startAnimation()
        } else {
            val parse = SVGAParser(context)
            parse.decodeFromAssets(VIDEO_LOADING, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val dip = SVGADrawable(videoItem)
                    streamLoadIV.setImageDrawable(dip)
                    streamLoadIV.startAnimation()
                }

                override fun onError() {
                    trackLink("svga error")
                }
            })
        }

        if (checkHandler == null) {
            checkHandler = CheckHandler(WeakReference(this))
        }

        // Each call queues one message; starting at t=0 hides the loader at t=2000 ms unless
        // stopLoading runs first.
        checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_TIME)
    }

    override fun bindModel(model: StageModel) {
        bindVideo(model)
    }

    /**
     * A surface-backed view with media-overlay Z order, so its surface is layered above other
     * SurfaceViews in the window.
     */
    override fun generateVideoView(): View {
        return LPPlayerView(context).apply {
            setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
            setZOrderMediaOverlay(true)
            trackFlow("generateVideoView")
        }
    }

    /**
     * Stopping the loader removes the queued delay message, so checkDelay cannot run after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoading()

        bindModel?.let { bindModel ->
            bindModel.userId?.let { userId ->
                if (stageViewModel?.isAutoStageRecordWithOutTea() == true) {
                    if (stageViewModel?.playingSet?.contains(userId) == true) {
                        trackFlow("onDetachedFromWindow-${LiveInjectControl.autoStageRecordDetach}")
                        // Pauses only in that recording mode, for a user added in bindVideo, and
                        // when the LiveInjectControl flag allows it.
                        if (LiveInjectControl.autoStageRecordDetach) {
                            stageViewModel?.pauseStream(
                                mutableListOf(userId)
                            )
                        }
                    }
                }
            }
        }
    }

    fun stopLoading() {
        if (streamLoadIV.isAnimating) {
            streamLoadIV.stopAnimation(true)
        }

        if (streamLoadIV.visibility != View.GONE) {
            streamLoadIV.visibility = View.GONE
        }

        checkHandler?.removeCallbacksAndMessages(null)
        checkHandler = null
    }

    /**
     * A change that affects only audio does not rebind; any other change rebinds the last model,
     * which can restart playback.
     */
    override fun updateMedia(onlyAudioChange: Boolean) {
        bindModel?.let {
            if (!onlyAudioChange) {
                bindModel(it)
            }
        }
    }

    /**
     * Holds the view weakly, so a queued message does not keep a detached layout alive; if the
     * view was collected, the message is ignored.
     */
    private class CheckHandler(val weakView: WeakReference<StageVideoLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_DELAY) {
                weakView.get()?.let {
                    it.checkDelay()
                }
            }
        }
    }

    companion object {
        private const val MSG_WHAT_DELAY = 102
        private const val VIDEO_LOADING = "flow_link_video_loading.svga"
        private const val DELAY_TIME: Long = 2000
    }

}
