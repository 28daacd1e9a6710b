/*
 * Builds alpha and scale animations for one bound view and plays them either together through an
 * AnimatorSet or one after another. Calls chain as a builder: bindAnimView, setMode, then addAlpha
 * or addScale, and start last. animList keeps animators in the order they were added. In
 * sequential mode findAndStart takes the head of the list, and each animator's end listener pulls
 * the next one until the list is empty.
 */
package com.ixtavan.common_library.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class EffectAnims {
    companion object {
        const val ANIM_TYPE_SYNC = 0 //按顺序
        const val ANIM_TYPE_TOGETHER = 1 //同时
    }

    private var animView: View? = null
    private val animList = arrayListOf<Animator>()

    private var playMode = ANIM_TYPE_TOGETHER
    private var alphaDuring: Long = 200
    /**
     * The animator has no target object, so its values reach the view only through the update
     * listener writing alpha.
     */
    private var alphaAnimation: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = alphaDuring
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                animView?.alpha = value
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // In together mode the end callback does nothing, because the AnimatorSet already
                // runs every animator.
                if (playMode == ANIM_TYPE_SYNC) {
                    findAndStart()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    private var scaleDuring: Long = 200
    private var scaleValue: FloatArray = floatArrayOf(0f, 1f)
    private var scaleInterpolator: LinearInterpolator = LinearInterpolator()
    private var scaleAnimation: ValueAnimator = ObjectAnimator.ofFloat(*scaleValue).apply {
        duration = scaleDuring
        interpolator = scaleInterpolator
    }

    fun bindAnimView(view: View): EffectAnims {
        animView = view
        return this
    }

    fun setMode(mode: Int): EffectAnims {
        playMode = mode
        return this
    }

    fun addAlpha(alphaDuring: Long): EffectAnims {
        this.alphaDuring = alphaDuring
        // The animator's duration must be set here, because changing the field alone does not
        // reach the already built animator. Calling addAlpha twice queues the same instance twice.
        alphaAnimation.duration = alphaDuring
        animList.add(alphaAnimation)
        return this
    }

    fun addScale(scaleDuring: Long, interpolator: TimeInterpolator, vararg scaleValue: Float): EffectAnims {
        // Each call replaces scaleAnimation with a new animator that has its own listeners, and
        // scale is applied to both axes alike.
        scaleAnimation = ObjectAnimator.ofFloat(*scaleValue).apply {
            duration = scaleDuring
            this.interpolator = interpolator
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    animView?.scaleX = value
                    animView?.scaleY = value
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (playMode == ANIM_TYPE_SYNC) {
                        findAndStart()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        animList.add(scaleAnimation)
        return this
    }

    fun start() {
        // The view is shown before any animator runs, so the alpha and scale changes are visible.
        animView?.visibility = View.VISIBLE
        // A mode other than the two constants only makes the view visible and plays nothing.
        when (playMode) {
            ANIM_TYPE_TOGETHER -> {
                AnimatorSet().apply {
                    // In this mode the list is not cleared, so a later start() replays the same
                    // animators.
                    playTogether(animList)
                    start()
                }
            }
            ANIM_TYPE_SYNC -> {
                findAndStart()
            }
        }

    }

    private fun findAndStart() {
        val iterator = animList.iterator()
        // Starting the head and removing it consumes the queue, so an empty list ends the chain,
        // and a second start() in sequential mode plays nothing.
        if (iterator.hasNext()) {
            iterator.next().start()
            iterator.remove()
        }
    }

}
