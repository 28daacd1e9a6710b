package com.valdenix.study2.ui.anim

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The writing-correction screen's counter of corrections left: startAnimation(from, to) shows from and counts
 * down (or up) to to, one step at a time.
 */
class WritingCorrectionCountingAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null

    fun startAnimation(from: Int, to: Int) {
        animator?.cancel()
        text = from.toString()
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = 400L * maxOf(1, kotlin.math.abs(from - to))
            addUpdateListener { text = (it.animatedValue as Int).toString() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
