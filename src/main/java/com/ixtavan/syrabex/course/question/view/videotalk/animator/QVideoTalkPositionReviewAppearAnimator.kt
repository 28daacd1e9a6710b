/*
 * Slides a view vertically into its resting place over 500 ms and reports completion through a
 * callback or a suspending call. One value animator runs from 1 to 0 and drives translationY, and
 * an AnimatorSet wraps it so start, end and cancel can set visibility and fire the stored
 * listener. The target view and the listener live in fields, so each call replaces those of the
 * previous call.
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
    PositionY坐标的出现动画
 */

class QVideoTalkPositionReviewAppearAnimator {

  private val TAG = "QVideoTalkPositionReviewAppearAnimator"
  private var mView: View? = null
  /**
   * Invoked from both onAnimationEnd and onAnimationCancel, so completion is reported whichever
   * way the animation stops.
   */
  var listener: () -> Unit = {}

  // 缓动函数
  private val standardInterpolator: PathInterpolator = PathInterpolator(0.34f, 0.69f, 0.1f, 1f)

  // 标准动画，500ms
  private val positionYAnimator = ObjectAnimator.ofFloat(1f, 0f).apply {
    duration = 500
    interpolator = standardInterpolator
    addUpdateListener {
      (it.animatedValue as? Float)?.let {
        mView?.apply {
          visibility = View.VISIBLE
          // The fraction is scaled by the current height: at height 200 px and value 0.5 the view
          // sits 100 px from its rest position, and at 0 it rests.
          translationY = it * this.height
        }
      }
    }
  }

  private val animatorSet = AnimatorSet().apply {
    playTogether(positionYAnimator)
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {
        mView?.apply {
          visibility = View.VISIBLE
          translationY =  -1f * this.height
        }
      }
      override fun onAnimationEnd(animation: Animator) {
        mView?.visibility = View.VISIBLE
        XLog.d(TAG, "positionY animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
        listener.invoke()
      }
      override fun onAnimationCancel(animation: Animator) {
        mView?.visibility = View.VISIBLE
        XLog.d(TAG, "positionY animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
        listener.invoke()
      }
      override fun onAnimationRepeat(animation: Animator) {}
    })
  }

  /**
   * Both the update listener and the set listener read mView, so a later call points the one
   * shared AnimatorSet at the new view.
   */
  fun showPositionYAnimation(view: View?, function: () -> Unit) {
    mView = view
    listener = function
    animatorSet.start()
  }

  /**
   * Suspends until the stored listener runs on end or cancel, then resumes with true.
   */
  suspend fun syncShowPositionYAnimation(view: View, startY: Float, endY: Float)
  = suspendCoroutine { continuation ->
      XLog.d(TAG, "positionY animator -> ${view.javaClass.simpleName} : sync show animation")
      showPositionYAnimation(view) {
        continuation.resume(true)
      }
  }

}
