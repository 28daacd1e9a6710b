/*
 * Holds a player or recorder surface view, chosen by initByMode and added to fill this frame.
 * getRenderView and setZOrderMediaOverlay act on whichever one the current mode selects.
 */
package com.baijiahulian.live.ui.study.videopager.item

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.R
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.wrapper.impl.LPPlayerView
import com.zenberix.livecore.wrapper.impl.LPRecorderView

/**
 * 渲染view，可能是播放端，也可能是推流端，由initByMode决定渲染器
 */
class VideoRenderView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Defaults to PLAYER, but playerView is assigned only in initByMode. Calling getRenderView
     * before initByMode therefore throws UninitializedPropertyAccessException.
     */
    private var mode = RenderMode.PLAYER
    private lateinit var playerView: LPPlayerView
    /**
     * Only the field matching the mode passed to initByMode is ever initialized; the other stays
     * unset.
     */
    private lateinit var recorderView: LPRecorderView


    /**
     * Creates a SurfaceView-type player with media overlay ordering off and a white background,
     * sized to match this frame.
     */
    private fun initPlayerView() {
        playerView = LPPlayerView(context)
        playerView.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
        playerView.setZOrderMediaOverlay(false)
        playerView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        addView(playerView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Same setup as initPlayerView, but for the recorder.
     */
    private fun initRecordView() {
        recorderView = LPRecorderView(context)
        recorderView.setViewType(LPConstants.LPVideoViewType.SURFACE_VIEW)
        recorderView.setZOrderMediaOverlay(false)
        recorderView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        addView(recorderView, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    fun getRenderView(): View = when (mode) {
        RenderMode.PLAYER -> playerView
        RenderMode.RECORDER -> recorderView
    }

    fun initByMode(mode: RenderMode) {
        this.mode = mode
        if (mode == RenderMode.PLAYER)
            initPlayerView()
        else if (mode == RenderMode.RECORDER) initRecordView()
    }

    /**
     * Passes the overlay flag only to the renderer of the current mode, so the unset field is
     * never touched.
     */
    fun setZOrderMediaOverlay(isOverlay: Boolean) {
        if (mode == RenderMode.PLAYER)
            playerView.setZOrderMediaOverlay(isOverlay)
        else if (mode == RenderMode.RECORDER) {
            recorderView.setZOrderMediaOverlay(isOverlay)
        }
    }


    enum class RenderMode {
        RECORDER, PLAYER
    }
}
