/*
 * Keeps the tutor animation replaying: every end that was not cancelled waits 3 seconds and plays
 * it again, and a cancel stops the loop until the next start. The cancelled flag and the single
 * replay runnable are shared by all the callbacks.
 */
package com.valdenix.course.aisearch.tutor

import android.animation.Animator
import com.valdenix.course.databinding.FragmentTutorModelBinding

internal class TutorModelFragmentIpLottieListener(
    private val binding: FragmentTutorModelBinding
) : Animator.AnimatorListener {

    private var cancelled = false

    private val replayRunnable = Runnable {
        // The replay is skipped when the animation view is no longer attached to a window.
        if (binding.ipLottie.isAttachedToWindow) replayIpLottie(binding)
    }

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * The replay is posted through the animation view; each uncancelled end
     * schedules another replay, so the loop keeps going.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        // 播放完成 3s 后继续播放
        binding.ipLottie.removeCallbacks(replayRunnable)
        // Pending replays were removed just above, so at most one is queued; an end at 10000 ms
        // replays at 13000 ms.
        binding.ipLottie.postDelayed(replayRunnable, 3000L)
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        binding.ipLottie.removeCallbacks(replayRunnable)
    }

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    private fun replayIpLottie(binding: FragmentTutorModelBinding) {
        // A repeat count of 1 plays the animation twice before onAnimationEnd schedules the next
        // wait.
        binding.ipLottie.repeatCount = 1
        binding.ipLottie.playAnimation()
    }
}
