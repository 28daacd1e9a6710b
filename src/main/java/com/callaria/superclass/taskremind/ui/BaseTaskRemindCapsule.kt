/*
 * Abstract capsule layout that slides along translationY: expanding animates it to 0, and
 * shrinking animates it down to its own height. One lazily built ObjectAnimator serves both
 * directions, and a running animation is cancelled before it restarts from the current offset.
 * Expansion is delayed through a Handler runnable, and shrinking removes that pending runnable
 * first so a late expand cannot undo it. Subclasses fill in content in show and invoke
 * onButtonClick and onDismissClick.
 */
package com.callaria.superclass.taskremind.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.taskremind.data.TaskRemindCardData

open abstract class BaseTaskRemindCapsule @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  protected val TAG = "GGGGG"

  var onButtonClick: (() -> Unit)? = null
  var onDismissClick: (() -> Unit)? = null

  abstract fun show(taskRemind: TaskRemindCardData)

  private var animator: ObjectAnimator? = null
  private var expandRunnable: Runnable? = null
  private val handler = Handler()

  private fun animateExpand() {
    // An offset of 0 means the capsule is already fully expanded, so no animation starts.
    if (translationY == 0f) return
    prepareAnimator()
    animator?.target = this
    animator?.setFloatValues(translationY, 0f)
    animator?.start()
  }

  private fun prepareAnimator() {
    val anim = animator
    if (anim == null) {
      animator = ObjectAnimator().apply {
        propertyName = "translationY"
        duration = ANIM_DURATION
      }
    } else {
      if (anim.isRunning) {
        anim.cancel()
      }
    }
  }

  private fun runExpand(capsule: BaseTaskRemindCapsule) {
    capsule.animateExpand()
  }

  fun expandWithAnimation(delay: Long) {
    // The runnable is created once and reused so shrinkWithAnimation can remove it, but each call
    // still posts it again.
    expandRunnable = expandRunnable ?: Runnable { runExpand(this@BaseTaskRemindCapsule) }
    handler.postDelayed(expandRunnable!!, delay)
  }

  fun reset() {
    // Drops every pending callback on this handler, including queued expands, but leaves a running
    // animation alone.
    handler.removeCallbacksAndMessages(null)
  }

  fun shrinkWithAnimation() {
    val r = expandRunnable
    if (r != null) {
      handler.removeCallbacks(r)
    }

    // At or beyond the hidden offset, for example translationY 120 with height 120, there is
    // nothing to shrink.
    if (translationY >= height) {
      return
    }

    prepareAnimator()

    animator?.target = this
    animator?.setFloatValues(translationY, height.toFloat())
    animator?.start()
  }

  companion object {
    const val ANIM_DURATION = 300L

    // 胶囊延迟展开时间
    const val EXPAND_DELAY = 1500L
  }
}
