/*
 * Shows a link-mic participant's stream in an LPPlayerView and overlays an SVGA loading animation
 * while playback has not started. bindVideo asks the shared player to play audio or video. A false
 * playVideo result starts the animation and a 2000 ms timeout on a main-looper handler. The
 * animation is hidden by whichever comes first: the timeout, a videoComplete event carrying this
 * layout's userId, or detaching from the window.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baijiahulian.live.ui.flow.module.linkmic.model.FlowLinkMicModel
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.logic.trackLink
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import java.lang.ref.WeakReference

class LinkVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : LinkItemBasicLayout(context, attrs, style) {
    companion object {
        private const val VIDEO_LOADING = "flow_link_video_loading.svga"
        private const val DELAY_TIME = 2000L
        private const val MSG_WHAT_DELAY = 102
    }

    /**
     * Holds the view weakly so a queued timeout does not keep a detached layout alive; if the view
     * has been collected, the message does nothing.
     */
    private class CheckHandler(val weakView: WeakReference<LinkVideoLayout>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_DELAY -> weakView.get()?.checkDelay()
            }
        }
    }

    private fun checkDelay() {
        stopLoading()
        trackFlow("checkDelay")
    }

    /**
     * The asset is decoded only until an SVGADrawable is set, and later calls just restart that
     * drawable. Each call queues another timeout, and the first one to fire clears the rest
     * through stopLoading.
     */
    private fun startLoading() {
        streamLoadIV.visibility = View.VISIBLE
        if (streamLoadIV.drawable !is SVGADrawable)
            SVGAParser(context).decodeFromAssets(VIDEO_LOADING, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    streamLoadIV.setImageDrawable(SVGADrawable(videoItem))
                    streamLoadIV.startAnimation()
                }

                override fun onError() {
                    trackLink("svga error")
                }
            }) else streamLoadIV.startAnimation()
        if (checkHandler == null) {
            checkHandler = CheckHandler(WeakReference(this))
        }
        checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_TIME)
    }

    private fun stopLoading() {
        if (streamLoadIV.isAnimating) streamLoadIV.stopAnimation(true)
        if (streamLoadIV.visibility != View.GONE) streamLoadIV.visibility = View.GONE
        checkHandler?.removeCallbacksAndMessages(null)
        checkHandler = null
    }

    private var checkHandler: CheckHandler? = null

    /**
     * Audio-only calls playAudio; with videoOn set, only a false playVideo result shows the
     * loader. With no player, or with audio and video both off, nothing happens.
     */
    fun bindVideo(model: FlowLinkMicModel) {
        val player = linkViewModel?.player ?: return
        when {
            model.audioOn && !model.videoOn -> player.playAudio(model.userId)
            model.videoOn -> {
                if (videoView is LPPlayerView) {
                    val result = player.playVideo(model.user, videoView as LPPlayerView)
                    if (!result) startLoading()
                }
            }
        }
    }

    /**
     * Returns null unless the link type is Video, so audio links get no player view.
     */
    override fun generateVideoView(): View? {
        if (linkViewModel?.linkType != LPConstants.MicrollType.Video) return null
        return LPPlayerView(context).apply {
            setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
            setZOrderMediaOverlay(true)
        }
    }

    /**
     * Blank ids are ignored, so only this user's completion event hides the loader.
     */
    private val videoCompleteObserver = Observer<String> { videoCompleteUserId ->
        if (videoCompleteUserId.isNotBlank() && videoCompleteUserId == userId)
            stopLoading()
    }

    /**
     * videoCompleteObserver must be declared above, since initializers and init blocks run in
     * source order. LiveData ignores the repeated observe in onAttachedToWindow when the observer
     * and owner are the same.
     */
    init {
        if (context is FragmentActivity)
            linkViewModel?.videoComplete?.observe(context, videoCompleteObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ctx = context
        if (ctx is FragmentActivity)
            linkViewModel?.videoComplete?.observe(ctx, videoCompleteObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the observer here is why onAttachedToWindow registers it again.
        linkViewModel?.videoComplete?.removeObserver(videoCompleteObserver)
        stopLoading()
    }
}
