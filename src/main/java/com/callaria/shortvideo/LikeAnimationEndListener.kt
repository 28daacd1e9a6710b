package com.callaria.shortvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.callaria.shortvideo.databinding.FragmentShortVideoBinding
import com.callaria.superclass.base.extensions.gone

internal class LikeAnimationEndListener(private val binding: FragmentShortVideoBinding) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Hides the big like view when it finishes, undoing the visible() set in LikeClickAction.
        binding.lavBigLike.gone()
    }
}
