/*
 * Plays a pop-in for a view. The view first grows from zero to 1.06 scale in 200 ms, then settles
 * back to 1.0 over the next 200 ms. It also fades from transparent to opaque between 100 ms and
 * 200 ms. Three value animators write scaleX, scaleY and alpha on the view held in a field. An
 * AnimatorSet orders them, and its listener zeroes scale and alpha at start and fires the stored
 * callback on end or cancel. Each call replaces the stored view and callback.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/*
    麦克风显现态动画
 */

class QVideoTalkQuestionASRButtonAppearAnimator {

  private val TAG = "AppearAnimator"
  private var mView: View? = null
  var listener: () -> Unit = {}

  private val sineInOutInterpolator: PathInterpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
  // 麦克风显现，放大(0ms-200ms，1.06放大)
  private val scaleUpAnimator = ObjectAnimator.ofFloat(0.0f, 1.06f).apply {
    duration = 200
    interpolator = sineInOutInterpolator
    addUpdateListener {
      (it.animatedValue as? Float)?.let {
        mView?.scaleX = it
        mView?.scaleY = it
      }
    }
  }
  // 麦克风显现/压缩(0ms-200ms：1.06放大，200ms-400ms：1.0缩回)
  private val scaleDownAnimator = ObjectAnimator.ofFloat(1.06f, 1.0f).apply {
    duration = 200
    interpolator = sineInOutInterpolator
    addUpdateListener {
      (it.animatedValue as? Float)?.let {
        mView?.scaleX = it
        mView?.scaleY = it
      }
    }
  }

  // 麦克风显现，透明度(100ms-200ms，0-1)
  private val fadeInAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f).apply {
    duration = 100
    startDelay = 100
    addUpdateListener {
      (it.animatedValue as? Float)?.let {
        mView?.alpha = it
      }
    }
  }

  private val animatorSet = AnimatorSet().apply {
    // 组合动画逻辑
    play(scaleUpAnimator).before(scaleDownAnimator)
    // Fade-in starts together with scale-up, and its 100 ms start delay places it at 100–200 ms.
    play(fadeInAnimator).with(scaleUpAnimator)
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        mView?.apply {
          // Scale and alpha are zeroed before the first frame, so the view starts collapsed and
          // transparent rather than showing at its previous size.
          scaleX = 0.0f
          scaleY = 0.0f
          alpha = 0.0f
          visibility = View.VISIBLE
        }
      }
      override fun onAnimationEnd(animation: Animator) {
        mView?.visibility = View.VISIBLE
        XLog.d(TAG, "appear animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
        listener.invoke()
      }
      override fun onAnimationCancel(animation: Animator) {
        mView?.visibility = View.VISIBLE
        XLog.d(TAG, "appear animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
        listener.invoke()
      }
      override fun onAnimationRepeat(animation: Animator) {}
    })
  }

  fun showAppearAnimation(view: View?, function: () -> Unit) {
    mView = view
    listener = function
    animatorSet.start()
  }

  /**
   * Suspends until the callback runs on end or cancel, then resumes with true.
   */
  suspend fun syncShowAppearAnimation(view: View)
  = suspendCoroutine { continuation ->
      XLog.d(TAG, "appear animator -> ${view.javaClass.simpleName} : sync show animation")
      showAppearAnimation(view) {
        continuation.resume(true)
      }
  }

}
