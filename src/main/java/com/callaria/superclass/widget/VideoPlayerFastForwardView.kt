/*
 * Switches between a fast-back group and a fast-forward group, never leaving both VISIBLE, and
 * sizes their background views from a width passed to setDependentSize. That call must come before
 * showFastBack or showFastForward. Until then bgWidth and bgMarginStart are 0, so a shown
 * background would get zero width. The backward background only gets its width, while the forward
 * one also gets a start margin that puts it at the far end of the given width.
 */
package com.callaria.superclass.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.marginStart

import com.callaria.superclass.videoplayer.databinding.VideoComponentCustomFastForwardBinding

/**
 * 快进快退开关视图
 */
class VideoPlayerFastForwardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this layout as parent, so the groups become its children.
     */
    private val binding: VideoComponentCustomFastForwardBinding =
        VideoComponentCustomFastForwardBinding.inflate(LayoutInflater.from(context), this)

    private var bgWidth = 0
    private var bgMarginStart = 0

    companion object {
        private const val BG_WIDTH_RATIO = 0.27
    }

    fun hideFast() {
        binding.fastBackGroup.visibility = GONE
        binding.fastForwardGroup.visibility = GONE
    }

    /**
     * Checks only the group's own visibility; isShowing uses isShown, which also needs every
     * ancestor to be visible.
     */
    fun isFastForward() = binding.fastForwardGroup.visibility == VISIBLE
    fun isShowing(): Boolean {
        return binding.fastBackGroup.isShown || binding.fastForwardGroup.isShown
    }

    fun setDependentSize(width: Int) {
        // Example: width 1000 gives bgWidth 270 and bgMarginStart 730, so the forward background
        // ends where the given width ends.
        bgWidth = (width * BG_WIDTH_RATIO).toInt()
        bgMarginStart = width - bgWidth
    }

    fun showFastBack() {
        binding.fastBackGroup.visibility = VISIBLE
        binding.fastForwardGroup.visibility = GONE
        binding.fastBackBgView
            .apply {
                // Compares the current laid-out width, so layoutParams are reassigned, and a
                // layout requested, only when the size differs.
                if (this.width != bgWidth) {
                    // The cast throws ClassCastException if the parent gives params that are not
                    // MarginLayoutParams.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = bgWidth
                    }
                }
            }
    }

    fun showFastForward() {
        binding.fastForwardGroup.visibility = VISIBLE
        binding.fastBackGroup.visibility = GONE
        binding.fastForwardBgView
            .apply {
                // Inside apply, width and marginStart are the background view's own values, not
                // this layout's.
                if (width != bgWidth || marginStart != bgMarginStart) {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = bgWidth
                        marginStart = bgMarginStart
                    }
                }
            }
    }
}
