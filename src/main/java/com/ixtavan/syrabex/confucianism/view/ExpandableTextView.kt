/*
 * A single-line text view that learns its full and one-line heights after the first layout, then
 * animates its own height between them when opened or closed. The init block starts at one line,
 * measures both heights once the real width is known, pins the collapsed height and tells the
 * listener whether expanding would show anything more. open and close act only when the flag
 * differs from the request, and they flip it before animating, so a second call during an
 * animation does nothing.
 */
package com.ixtavan.syrabex.confucianism.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var collapsedHeight: Int = 0
    private var expandedHeight: Int = 0
    private var _isExpanded: Boolean = false

    private var mListener: ExpandableListener? = null

    val isOpen: Boolean
        get() = _isExpanded

    interface ExpandableListener {
        fun canExpandable(can: Boolean)
    }

    init {
        maxLines = 1

        // Measuring needs the laid-out width, so this waits for a layout pass and removes itself
        // first so it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                maxLines = Integer.MAX_VALUE
                // The UNSPECIFIED height lets the text report its natural height for the given
                // width.
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                expandedHeight = measuredHeight

                maxLines = 1
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                collapsedHeight = measuredHeight

                // 设置初始状态为关闭
                setHeight(collapsedHeight)
                // A listener set after this pass never receives this callback.
                mListener?.canExpandable(expandedHeight != collapsedHeight)
            }
        })
    }

    fun setExpandableListener(listener: ExpandableListener) {
        mListener = listener
    }

    fun open() {
        if (!isOpen) {
            _isExpanded = true
            animateHeight(collapsedHeight, expandedHeight)
        }
    }

    fun close() {
        if (isOpen) {
            _isExpanded = false
            animateHeight(expandedHeight, collapsedHeight)
        }
    }

    /**
     * Interpolates setHeight from start to end over 500 ms with ease-in-out, e.g. 40 to 120 passes
     * through intermediate heights on each frame.
     */
    private fun animateHeight(startHeight: Int, endHeight: Int) {
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.duration = 500
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val height = valueAnimator.animatedValue as Int
                setHeight(height)
            }
        })
        animator.start()
    }
}
