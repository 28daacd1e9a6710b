/*
 * Plays a link-mic participant's stream into an LPPlayerView when the base layout delivers a
 * stream update, then applies the video-on style. While video has not started, an SVGA loading
 * animation shows in touchLoadingView(). A false playVideo result starts the animation and a 2000
 * ms timeout on a main-looper handler. The timeout, a videoComplete event for streamModel's
 * userId, or detaching from the window stops it. The observer is registered in init and on attach,
 * and removed on detach.
 */
package com.baijiahulian.live.ui.flow.module.linkmic

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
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

class LinkVideoLayoutV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0) : LinkItemBasicLayoutV2(context, attrs, style) {
    companion object {
        private const val VIDEO_LOADING = "flow_link_video_loading.svga"
        private const val DELAY_TIME = 2000L
        private const val MSG_WHAT_DELAY = 102
    }

    /**
     * The weak reference lets a view that was collected before the 2000 ms elapsed drop the
     * message instead of being kept alive by it.
     */
    private class CheckHandler(val weakView: WeakReference<LinkVideoLayoutV2>) : Handler(Looper.getMainLooper()) {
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
     * Decoding is asynchronous and happens only while no SVGADrawable is set. On a parse error the
     * loader stays visible without animation until the timeout hides it.
     */
    private fun startLoading() {
        touchLoadingView().visibility = View.VISIBLE
        if (touchLoadingView().drawable !is SVGADrawable)
            SVGAParser(context).decodeFromAssets(VIDEO_LOADING, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    touchLoadingView().setImageDrawable(SVGADrawable(videoItem))
                    touchLoadingView().startAnimation()
                }

                override fun onError() {
                    trackLink("svga error")
                }
            }) else touchLoadingView().startAnimation()
        // Every call posts a new delayed message without removing older ones; the earliest to fire
        // runs stopLoading, which removes all of them.
        if (checkHandler == null) {
            checkHandler = CheckHandler(WeakReference(this))
        }
        checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY, DELAY_TIME)
    }

    private fun stopLoading() {
        if (touchLoadingView().isAnimating) touchLoadingView().stopAnimation(true)
        if (touchLoadingView().visibility != View.GONE) touchLoadingView().visibility = View.GONE
        checkHandler?.removeCallbacksAndMessages(null)
        // Cleared so the next startLoading builds a new handler.
        checkHandler = null
    }

    private var checkHandler: CheckHandler? = null

    /**
     * When the player is missing, the method returns before setVideoOnStyle, so the style is left
     * unchanged. Example: audioOn true and videoOn false calls playAudio and then
     * setVideoOnStyle(false).
     */
    override fun diffUpdateStream(model: FlowLinkMicModel) {
        val player = linkViewModel?.player ?: return
        when {
            model.audioOn && !model.videoOn -> {
                player.playAudio(model.userId)
            }
            model.videoOn -> {
                if (videoView is LPPlayerView) {
                    val result = player.playVideo(model.user, videoView as LPPlayerView)
                    if (!result) startLoading()
                }
            }
        }
        setVideoOnStyle(model.videoOn)
    }

    override fun generateVideoView(): View? {
        // Only Video links get a player view; every other link type gets null.
        if (linkViewModel?.linkType != LPConstants.MicrollType.Video) return null
        return LPPlayerView(context).apply {
            setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
            setZOrderMediaOverlay(true)
        }
    }

    /**
     * Compared against streamModel.userId, so blank ids and events for other tiles are ignored.
     */
    private val videoCompleteObserver = Observer<String> { videoCompleteUserId ->
        if (videoCompleteUserId.isNotBlank() && videoCompleteUserId == streamModel.userId)
            stopLoading()
    }

    /**
     * Runs after the observer property above is initialized, because Kotlin initializes members in
     * source order.
     */
    init {
        if (context is FragmentActivity)
            linkViewModel?.videoComplete?.observe(context, videoCompleteObserver)
        // Keeps the audio icon in the layout but invisible, with its width forced to one pixel.
        binding.streamAudioIv.apply {
            visibility = View.INVISIBLE
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = 1
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ctx = context
        if (ctx is FragmentActivity)
            linkViewModel?.videoComplete?.observe(ctx, videoCompleteObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        linkViewModel?.videoComplete?.removeObserver(videoCompleteObserver)
        stopLoading()
    }
}
