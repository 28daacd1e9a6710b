/*
 * Plays an endless bob on one view. Four 500 ms stages run in sequence, making a 2 s cycle: the
 * view rises by shockHeight while squashing, falls back while stretching, rises again and settles.
 * Each stage is a target-less 0 to 1 animator whose update listener writes scale and translation
 * to mView. The set's end listener restarts it until stopBreathAnime sets isCancel.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class QWordCardsCollectCardBreathAnimator {
  private var isCancel = false
  private var mView: View? = null
  /**
   * The dp_5 dimension in pixels, read once when the animator is created.
   */
  private var shockHeight: Float = R.dimen.dp_5.dimenPx().toFloat()


  private val firstAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
    duration = 500
    addUpdateListener {
      val value = it.animatedValue
      if (value is Float) {
        val scale = value.toFloat()
        mView?.scaleX = 1f + 0.01f * scale
        mView?.scaleY = 1f - 0.01f * scale
        mView?.translationY = -shockHeight * scale
      }
    }
  }

  private val secondAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
    duration = 500
    addUpdateListener {
      val value = it.animatedValue
      if (value is Float) {
        val scale = value.toFloat()
        mView?.scaleX = 1.01f - 0.02f * scale
        mView?.scaleY = 0.99f + 0.02f * scale
        mView?.translationY = -shockHeight * (1f - scale)
      }
    }
  }

  private val thirdAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
    duration = 500
    addUpdateListener {
      val value = it.animatedValue
      if (value is Float) {
        val scale = value.toFloat()
        // 2f * (scale / 100) equals 0.02 * scale, so scaleX goes from 0.99 to 1.01 and scaleY from
        // 1.01 to 0.99, mirroring the second stage and starting where it ended.
        mView?.scaleX = 0.99f + 2f * (scale / 100)
        mView?.scaleY = 1.01f - 2f * (scale / 100)
        mView?.translationY = -shockHeight * scale
      }
    }
  }

  private val forthAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
    duration = 500
    addUpdateListener {
      val value = it.animatedValue
      if (value is Float) {
        val scale = value.toFloat()
        // scaleX goes from 1.01 to 1.00 and scaleY from 0.99 to 1.00, so each cycle ends at scale
        // 1 and translation 0, exactly where the first stage starts.
        mView?.scaleX = 1.01f - scale / 100
        mView?.scaleY = 0.99f + scale / 100
        mView?.translationY = -shockHeight * (1f - scale)
      }
    }
  }

  private val animatorSet = AnimatorSet().apply {
    // Set on the AnimatorSet, this ease-in curve is given to each child, so every stage starts
    // slowly and speeds up.
    interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
    playSequentially(firstAnime, secondAnime, thirdAnime, forthAnime)
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        mView?.visibility = View.VISIBLE
        mView?.scaleX = 1f
        mView?.scaleY = 1f
      }

      override fun onAnimationEnd(animation: Animator) {
        // Loop the breathing until stopBreathAnime() is called
        if (!isCancel) {
          // cancel() also fires onAnimationEnd after onAnimationCancel, so without the flag a
          // stopped loop would start again at once.
          start()
        }
        mView?.visibility = View.VISIBLE
      }

      override fun onAnimationCancel(animation: Animator) {
        mView?.visibility = View.VISIBLE
        mView?.scaleX = 1f
        mView?.scaleY = 1f
      }

      override fun onAnimationRepeat(animation: Animator) {
      }
    })
  }

  fun startBreathAnime(view: View) {
    this.isCancel = false
    this.mView = view
    animatorSet.start()
  }

  fun stopBreathAnime() {
    isCancel = true
    animatorSet.cancel()
  }
}
