/*
 * Draws a thin horizontal bar split into one equal-width segment per question and fills it up to
 * the current question. initData must run first: it sets the count, creates one 8dp-tall TextView
 * per segment with a divider drawable on its left, and fixes each segment's width from the screen
 * width. setCurrentIndex then repaints the segments from the start through the given position and
 * removes their dividers and the next segment's divider. An out-of-range position hides the whole
 * view instead.
 */
package com.ixtavan.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.blankj.utilcode.util.ScreenUtils
import com.growingio.android.sdk.autoburry.VdsAgent

class AnswerProcessView : LinearLayout {

    companion object {
        const val TAG = "AnswerProcessView"
    }

    private var screenWith = 0
    private var itemWith = 0
    /**
     * Used by setCurrentIndex's range check; it stays 5 until initData is called with a positive
     * count.
     */
    private var questionNum = 5

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    )

    init {
        setBackgroundResource(R.color.white)
        screenWith = ScreenUtils.getScreenWidth()
        XLog.d(TAG, "屏幕宽度:$screenWith")
    }

    fun initData(num: Int) {
        // Zero or negative counts leave the view untouched, which also keeps the width division
        // below from dividing by zero.
        if (num <= 0) {
            return
        }
        questionNum = num
        XLog.d(TAG, "题目个数:$questionNum")
        // Integer division drops leftover pixels: 1080 px across 7 questions gives 154 px each,
        // leaving 2 px empty.
        itemWith = screenWith / questionNum
        XLog.d(TAG, "itemWith:$itemWith")

        orientation = HORIZONTAL
        for (i in 0 until questionNum) {
            val tv = TextView(context)
            val lp = LayoutParams(itemWith, dp2px(context, 8f))

            tv.setBackgroundResource(R.color.white)
            tv.layoutParams = lp

            val divDraw = context.getDrawable(com.ixtavan.widget.commonview.R.drawable.process_divider)
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds are set to its intrinsic size here.
            divDraw?.setBounds(
                0,
                0,
                divDraw.intrinsicWidth,
                divDraw.intrinsicHeight
            )

            tv.setCompoundDrawables(
                divDraw,
                null,
                null,
                null
            )
            addView(tv)
        }
    }

    fun setCurrentIndex(position: Int) {
        if (position < 0 || position >= questionNum) {
            XLog.d(TAG, "参数不对")
            visibility = View.GONE
            VdsAgent.onSetViewVisibility(this, View.GONE)
            return
        }
        XLog.d(TAG, "position:$position")

        // Every segment up to position is filled and loses its divider. Only the current one gets
        // the cornered background, unless it is the last segment.
        for (i in 0..position) {
            val view: View? = getChildAt(i)

            if (view != null) {
                if (i == position) {
                    if (i == questionNum - 1) {
                        view.setBackgroundResource(com.ixtavan.widget.commonview.R.drawable.answer_complete_no_corner_bg)
                    } else {
                        view.setBackgroundResource(com.ixtavan.widget.commonview.R.drawable.answer_complete_corner_bg)
                    }
                } else {
                    view.setBackgroundResource(com.ixtavan.widget.commonview.R.drawable.answer_complete_no_corner_bg)
                }
                (view as TextView).setCompoundDrawables(null, null, null, null)
            }
        }

        // Clearing the next segment's divider too leaves no divider at the filled edge. For
        // example, with 5 questions and position 2, segments 0 to 2 are filled and dividers are
        // removed from 0 to 3.
        if (position < questionNum && childCount > (position + 1)) {
            val view1: View? = getChildAt(position + 1)
            view1 ?: return
            (view1 as TextView).setCompoundDrawables(null, null, null, null)
        }
    }

    private fun dp2px(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 8dp at density 1.33 is 10.64,
        // plus 0.5 is 11.14, giving 11 px rather than 10.
        return (dpValue * scale + 0.5f).toInt()
    }
}
