package com.valdenix.course.aisearch.tutor

import android.animation.Animator
import android.os.Handler
import com.valdenix.course.databinding.FragmentTutorModelBinding

internal class TutorModelFragmentIpLottieListener(
    private val binding: FragmentTutorModelBinding
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(p0: Animator) {}

    /**
     * Handler() binds to the looper of the thread delivering animator callbacks; each end
     * schedules another replay, so the loop keeps going.
     */
    override fun onAnimationEnd(p0: Animator) {
        // 播放完成 3s 后继续播放
        Handler().postDelayed({
            replayIpLottie(binding)
        }, 3000L)
    }

    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationStart(p0: Animator) {}

    private fun replayIpLottie(binding: FragmentTutorModelBinding) {
        // A repeatCount of 1 gives two passes before onAnimationEnd fires again.
        binding.ipLottie.repeatCount = 1
        binding.ipLottie.playAnimation()
    }
}
