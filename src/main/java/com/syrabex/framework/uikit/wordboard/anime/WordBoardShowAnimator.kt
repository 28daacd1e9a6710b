package com.syrabex.framework.uikit.wordboard.anime

import android.animation.Animator
import android.view.View
import android.view.animation.PathInterpolator

/**
 * The word board's entry: the view, made visible, grows from its left edge to full width in
 * 300 ms (the reverse of WordBoardDismissAnimator). The callback gets true when it ends and false
 * when it is cancelled.
 */
class WordBoardShowAnimator {

    fun showAnime(targetView: View?, function: ((complete: Boolean) -> Unit)?) {
        targetView ?: return
        targetView.pivotX = 0f
        targetView.scaleX = 0f
        targetView.visibility = View.VISIBLE
        targetView.animate()
            .scaleX(1f)
            .setDuration(300)
            .setInterpolator(PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f))
            .setListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) function?.invoke(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    function?.invoke(false)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            .start()
    }
}
