/*
 * Draws a horizontal row of equal-width segments and colours them to mark a position in a
 * sequence. setSize clears the row and builds one child per segment, and setIndex then gives each
 * existing child one of two backgrounds. setIndex must therefore follow setSize, because it only
 * restyles the children already present.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R

class EvaluationQuestionIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var mSize = 0
    private var mCurrentIndex = 0

    init {
        orientation = HORIZONTAL
        setPadding(dimenPx(2131165669), 0, dimenPx(2131165669), 0)
    }

    fun setSize(size: Int) {
        removeAllViews()
        mSize = size
        for (i in 0 until size) {
            val view = View(context)
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.weight = 1f
            // Only segments after the first get a left margin, so the gaps fall between segments
            // and not before the first one.
            if (i > 0) {
                params.setMargins(dimenPx(2131165826), 0, 0, 0)
            }
            view.layoutParams = params
            addView(view)
        }
    }

    // Segments up to and including the current index are highlighted.
    fun setIndex(index: Int) {
        mCurrentIndex = index
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // For size 5 and index 2, segments 0 to 2 get the highlight and 3 to 4 stay plain. An
            // index of -1 leaves all segments plain, and an index of 4 or more highlights all of
            // them.
            if(i>mCurrentIndex){
                view.background = drawable(R.drawable.bg_corner_6_color_f5f7f8)
            }else{
                view.background = drawable(R.drawable.bg_corner_6_color_ff7361)
            }
        }
    }
}
