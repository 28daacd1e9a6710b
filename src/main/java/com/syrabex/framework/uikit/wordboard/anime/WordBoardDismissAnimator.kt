/*
 * Collapses a view toward its left edge by animating scaleX to 0 over 200 ms with
 * ViewPropertyAnimator. It then sets the view to GONE and reports true when finished or false when
 * cancelled. A null view returns at once with no callback.
 */
package com.syrabex.framework.uikit.wordboard.anime

import android.animation.Animator
import android.view.View
import android.view.animation.PathInterpolator

class WordBoardDismissAnimator {
    companion object {
        private const val TAG = "WordBoardDismissAnimator"
    }

    fun showAnime(targetView: View?, function: ((complete: Boolean) -> Unit)?) {
        targetView ?: return
        // A pivot at x = 0 keeps the left edge fixed while the width shrinks.
        targetView.pivotX = 0f
        targetView.animate()
            .scaleX(0f)
            .setDuration(200)
            .setInterpolator(PathInterpolator(0.39F, 0.575F, 0.565F, 1.0F))
            .setListener(object : Animator.AnimatorListener {
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    cancelled = false
                }

                // A cancelled animator also calls onAnimationEnd after onAnimationCancel. The flag
                // stops that second call from hiding the view again or reporting true.
                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    targetView.visibility = View.GONE
                    function?.invoke(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    targetView.visibility = View.GONE
                    function?.invoke(false)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            .start()
    }

}
