/*
 * Animates the GIF only while the shared play state reports playback of this view's
 * playResUniqueId. It collects that state's flow in the lifecycle scope of the view tree owner.
 * Collection is rebound when playState is assigned and when the view attaches, and stopped when it
 * detaches.
 */
package com.valdenix.study2.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.study2.state.SpeechEvalState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpeechEvalPlayImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SpeechEvalGifImageView(context, attrs, defStyleAttr) {

    var playState: SpeechEvalState? = null
        set(value) {
            field = value
            bindObserver()
        }

    private var observerJob: Job? = null

    /**
     * Reads the flow's current value at once, so the view is right before the next emission
     * arrives.
     */
    var playResUniqueId: String = ""
        set(value) {
            field = value
            if (playState?.playState?.value?.unique == playResUniqueId && playState?.playState?.value?.isPlaying == true ) {
                startAnim()
            } else {
                stopAnim()
            }
        }

    /**
     * The old job is cancelled first so that only one collector runs. With no lifecycle owner, the
     * job is null and nothing is collected until a later rebind.
     */
    private fun bindObserver() {
        observerJob?.cancel()
        observerJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            playState?.playState?.collectLatest {
                if (it.isPlaying && it.unique == playResUniqueId) {
                    startAnim()
                } else {
                    stopAnim()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindObserver()
    }

    /**
     * Cancelling here stops the collector from driving the animation while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observerJob?.cancel()
    }

}
