/*
 * Lays out its children vertically and reports a height between two values, using a progress value
 * from 0 to 1. At 0 only the first child's height shows; at 1 it shows every child's height plus a
 * fixed gap between neighbours. Two 300 ms animators move the progress and request a layout on
 * each frame, so onMeasure recomputes the height as the animation runs. openOrClose starts one of
 * them and flips the open flag at once. setOpenWithoutAnime jumps straight to an end value.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R

open class CoursePrepareExpandableLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val TAG = "ExpandableLayout"

    // The gap is added once for each child after the first, never before the first child.
    private val mDecorationWidth = dimenPx(R.dimen.px4)

    private var openAnimation: ValueAnimator? = null
    private var closeAnimation: ValueAnimator? = null

    private var openHeight: Int = 0
    private var closeHeight = 0

    // This is the animation progress. openHeight and closeHeight are re-measured each pass, so the
    // height follows child size changes.
    private var mScaleY = 0f
    private var mIsOpen = false

    init {
        // No target object is given, so the update listener alone copies each frame's value into
        // mScaleY and asks for a new measure.
        openAnimation = ObjectAnimator.ofFloat(0f, 1f)?.apply {
            duration = 300
            addUpdateListener {
                XLog.d(TAG, (it.animatedValue as Float).toString())
                (it.animatedValue as? Float)?.let { value -> mScaleY = value }
                requestLayout()
            }
        }
        closeAnimation = ObjectAnimator.ofFloat(1f, 0f)?.apply {
            duration = 300
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value -> mScaleY = value }
                requestLayout()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent measures the children first, so their measuredHeight values are current and
        // the measured width is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        openHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            // Example: children of 40, 30 and 30 px with a 4 px gap give an open height of
            // 40+34+34=108 and a closed height of 40. At progress 0.5, the height is
            // 40+(68*0.5)=74.
            openHeight += if (i != 0) {
                getChildAt(i).measuredHeight + mDecorationWidth
            } else getChildAt(i).measuredHeight
        }
        closeHeight = 0
        // With no children, both heights stay 0 and the layout measures as 0 high.
        if (childCount > 0) {
            closeHeight = getChildAt(0).measuredHeight
        }
        // 收起时只显示第一个子 View，按动画进度插值高度
        setMeasuredDimension(
            measuredWidth,
            closeHeight + (openHeight - closeHeight).times(mScaleY).toInt()
        )
    }


    fun openOrClose() {
        // Taps during either animation are dropped, so a running animation is never reversed
        // midway.
        if (openAnimation?.isRunning != true && closeAnimation?.isRunning != true) {
            animeStart(!mIsOpen)
            mIsOpen = !mIsOpen
        }
    }

    fun isOpen(): Boolean {
        return mIsOpen
    }

    // This only sets the values; the new height appears at the next measure pass.
    fun setOpenWithoutAnime(open: Boolean) {
        mIsOpen = open
        mScaleY = if (open) 1f else 0f
    }

    private fun animeStart(isOpen: Boolean) {
        if (isOpen) {
            openAnimation?.start()
        } else {
            closeAnimation?.start()
        }
    }

}
