/*
 * Shows a play-state icon and spins it while loading. updateStatus stores the new state, picks a
 * drawable level on the icon, then calls refreshRotation to start or stop the spin. The animator
 * field is shared by refreshRotation and the attach and detach callbacks, so any of them can
 * cancel the running turn. The spin stops when the view leaves the window and restarts on reattach
 * if the state is still Loading.
 */
package com.callaria.audioplayer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.audioplayer.databinding.ViewAudioPlayButtonBinding
import com.callaria.audioplayer.uistate.PlayStateUIState

class AudioPlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent attaches the inflated layout directly under this
     * ConstraintLayout.
     */
    private val binding = ViewAudioPlayButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as Pause, so a first updateStatus(Pause) returns early and leaves the icon's level
     * and rotation untouched.
     */
    private var playState: PlayStateUIState = PlayStateUIState.Pause
    private var animator: ViewPropertyAnimator? = null
    private val interpolator by lazy {
        LinearInterpolator()
    }

    fun updateStatus(newState: PlayStateUIState) {
        // Error is a plain class, so equality is by reference: each new Error instance passes this
        // check even with the same code and message.
        if (playState == newState) {
            return
        }
        playState = newState
        when (newState) {
            is PlayStateUIState.Error -> {
                // Error and Pause both use level 0, so they show the same icon.
                binding.ivPlayTip.setImageLevel(0)
            }
            PlayStateUIState.Loading -> {
                binding.ivPlayTip.setImageLevel(2)
            }
            PlayStateUIState.Pause -> {
                binding.ivPlayTip.setImageLevel(0)
            }
            PlayStateUIState.Playing -> {
                binding.ivPlayTip.setImageLevel(1)
            }
        }
        refreshRotation()
    }

    private fun refreshRotation() {
        val targetView = binding.ivPlayTip
        if (playState == PlayStateUIState.Loading) {
            // Keeps rotating by re-scheduling itself at the end of each turn
            val runnable = object : Runnable {
                override fun run() {
                    // The end action is the runnable itself, so each finished 360° turn schedules
                    // the next one and the spin runs until the animator is cancelled.
                    val endAction = this
                    targetView.animate().apply {
                        animator = this
                        rotationBy(360f)
                        // The qualified this is needed because inside apply the bare name would
                        // mean the animator's own interpolator.
                        interpolator = this@AudioPlayButtonView.interpolator
                        // With a linear interpolator, 1000 ms per 360° gives a steady one turn per
                        // second.
                        duration = 1000
                        withEndAction(endAction)
                        start()
                    }
                }
            }
            runnable.run()
        } else {
            // A cancelled ViewPropertyAnimator does not run its end action, which breaks the
            // self-scheduling chain; rotation is then reset so the icon rests upright.
            animator?.cancel()
            targetView.rotation = 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playState == PlayStateUIState.Loading) {
            // Cancels any leftover turn first so two chains never run at once.
            animator?.cancel()
            refreshRotation()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
