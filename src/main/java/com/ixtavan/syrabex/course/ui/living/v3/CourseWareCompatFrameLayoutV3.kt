/*
 * Lets children measure and lay out as in a plain FrameLayout, then sets one fixed scale factor on
 * both axes after every measure pass, so the whole subtree is drawn shrunk.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class CourseWareCompatFrameLayoutV3 : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        View.MeasureSpec.getMode(widthMeasureSpec)
        View.MeasureSpec.getMode(heightMeasureSpec)
        this.scaleX = 0.41304347F
        this.scaleY = 0.41304347F
    }
}
