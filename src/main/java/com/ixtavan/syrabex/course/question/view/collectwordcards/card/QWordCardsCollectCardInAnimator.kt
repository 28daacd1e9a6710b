/*
 * Plays a card's entry in three steps, one after another. First it rises from below the screen
 * while fading in and stretching wide. Then it sways sideways while its scale flips, and finally
 * it settles back to normal scale and zero horizontal offset. One set and one view reference serve
 * every call, so a new call points the running set at the new view. The stored callback runs when
 * the set ends or is cancelled, and a suspending wrapper turns that callback into a coroutine
 * resume.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible

import com.aliyun.svideo.common.utils.ScreenUtils
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QWordCardsCollectCardInAnimator {

    private var mView: View? = null

    var listener: () -> Unit = {}

    /**
     * Offset in pixels used both for the final vertical position and as the width of the sideways
     * sway.
     */
    private var shockHeight: Float = dimenPx(R.dimen.dp_10).toFloat()

    private val firstAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        duration = 200

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.let { v ->
                v.scaleX = 1 + 0.08f * value
                v.scaleY = 1 - 0.04f * value
                v.alpha = value
                // At value 0 the view sits a screen height plus shockHeight below its place; at 1
                // it sits shockHeight below, with scaleX 1.08 and scaleY 0.96.
                v.translationY = shockHeight + ScreenUtils.getHeight(v.context) * (1 - value)
            }
        }
    }

    private val secondAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 150

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.scaleX = 1.08f - 0.14f * value
            mView?.scaleY = 0.99f + 0.08f * value

            // With a shockHeight of 30 px, translationX goes from 30 to -30 here, and the third
            // step brings it from -30 back to 0.
            mView?.translationX = shockHeight - value * shockHeight * 2
        }
    }

    private val thirdAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 150

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.scaleX = 0.94f + 0.06f * value
            mView?.scaleY = 1.04f - 0.04f * value

            mView?.translationX = -shockHeight + shockHeight * value
        }
    }

    private val animatorSet = AnimatorSet().apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
        playSequentially(firstAnime, secondAnime, thirdAnime)
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // listener is not cleared after it runs; the next call made while the set is idle
            // replaces it.
            override fun onAnimationEnd(animation: Animator) {
                mView?.isVisible = true
                mView?.scaleX = 1f
                mView?.scaleY = 1f
                mView?.alpha = 1f
                mView?.translationY = -shockHeight
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.isVisible = true
                mView?.scaleX = 1f
                mView?.scaleY = 1f
                mView?.alpha = 1f
                mView?.translationY = -shockHeight
                listener()
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.isVisible = true
                mView?.scaleX = 1f
                mView?.scaleY = 1f
                mView?.alpha = 0f
                mView?.translationY = -(ScreenUtils.getHeight(mView?.context) + shockHeight).toFloat()
            }
        })
    }

    fun showBreathAnime(view: View, function: () -> Unit) {
        mView = view
        // A call while the set runs keeps the earlier callback too, so each caller's callback runs
        // when the set ends; the running set goes on with the new view.
        val earlier = listener
        listener = if (animatorSet.isRunning) { { earlier(); function() } } else function
        animatorSet.start()
    }

    private var mCoroutineScope: CoroutineScope? = null
    /**
     * Suspends until the set's listener fires, then returns true; no path returns false.
     */
    suspend fun syncShowBreathAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("QCollectWordCards", "${view.javaClass.simpleName} breath animator ->  : sync show anime")
        return suspendCoroutine { continuation ->
            showBreathAnime(view) {
                continuation.resume(true)
            }
        }
    }
}
