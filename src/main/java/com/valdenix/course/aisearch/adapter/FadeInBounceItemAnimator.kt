/*
 * Animates items being added to a RecyclerView. Holders whose view is an AISearchPageCardProxy and
 * that report showEnterAnimation() fade in and rise from 30% of their height over 300 ms. Every
 * other added item is reported as started and finished at once. animateAdd sends every add through
 * runSquishAnimation, which dispatches add-starting and add-finished exactly once per holder, so
 * RecyclerView's add bookkeeping stays balanced.
 */
package com.valdenix.course.aisearch.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy

class FadeInBounceItemAnimator : DefaultItemAnimator() {

    init {
        // Disabling change animations makes DefaultItemAnimator reuse the same holder for item
        // changes instead of cross-fading an old and a new view.
        supportsChangeAnimations = false
    }
    private fun runSquishAnimation(viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView

        if (view is AISearchPageCardProxy && view.showEnterAnimation()) {
            view.alpha = 0f
            // The start offset comes from the laid-out height: a 200 px card starts 60 px lower,
            // and a card of height 0 only fades.
            view.translationY = (view.height * 0.3).toFloat()

            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
            }
            val translationYAnimator =
                ObjectAnimator.ofFloat(view, "translationY", (view.height * 0.3).toFloat(), 0f)
                    .apply {
                        duration = 300
                        interpolator = DecelerateInterpolator()
                    }
            // Both animators share one listener, so each callback fires twice; these flags keep
            // the start and finish dispatches to one each.
            var addStarted = false
            var addFinished = false
            val animatorListener = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (!addStarted) {
                        addStarted = true
                        dispatchAddStarting(viewHolder)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // The final state is forced on cancel as well as on end, so an interrupted
                    // card is never left transparent or shifted.
                    view.alpha = 1f
                    view.translationY = 0f
                    if (!addFinished) {
                        addFinished = true
                        dispatchAddFinished(viewHolder)
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 1f
                    view.translationY = 0f
                    if (!addFinished) {
                        addFinished = true
                        dispatchAddFinished(viewHolder)
                    }
                }
            }
            alphaAnimator.addListener(animatorListener)
            translationYAnimator.addListener(animatorListener)
            alphaAnimator.start()
            translationYAnimator.start()
        } else {
            // Cards without an enter animation are reported started and finished immediately, so
            // RecyclerView does not wait on them.
            dispatchAddStarting(viewHolder)
            dispatchAddFinished(viewHolder)
        }
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        runSquishAnimation(holder)
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // After the superclass ends the item's tracked animation, any legacy view animation on the
        // item view is cleared too.
        super.endAnimation(item)
        item.itemView.clearAnimation()
    }

    override fun endAnimations() {
        super.endAnimations()
    }

    override fun isRunning(): Boolean {
        return super.isRunning()
    }
}
