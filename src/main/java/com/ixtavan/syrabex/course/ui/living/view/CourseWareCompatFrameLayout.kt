/*
 * Frame layout that measures itself to the largest 16:9 box fitting in the space the parent
 * offers, then measures its children exactly to that box.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CourseWareCompatFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A MeasureSpec keeps its mode in the top bits, so subtracting the mode leaves the size,
        // the same value MeasureSpec.getSize returns.
        val widthSize = widthMeasureSpec - MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = heightMeasureSpec - MeasureSpec.getMode(heightMeasureSpec)

        // Example: 1920x900 gives a ratio of 2.13, which is above 1.78, so the width becomes
        // 900*16/9 = 1600. For 1000x900, the height becomes 1000/1.78 = 562. A height of 0 makes
        // the ratio infinite, so the width becomes 0.
        val containRatio = widthSize.toFloat() / heightSize
        val containInitialRatio = 16f / 9f

        var width = widthSize
        var height = heightSize

        //判断传入的宽高比与初始宽高比的大小
        if (containRatio > containInitialRatio) {//如果大于初始宽高比的值
            //高度不变，宽度减小
            width = (height * containInitialRatio).toInt()
        } else {
            //否则宽度不变，高度减小
            height = (width / containInitialRatio).toInt()
        }

        // Adding EXACTLY to the size builds the spec that makeMeasureSpec would. Children are then
        // measured to the 16:9 box whatever mode the parent used.
        val widthMeasureSpec = MeasureSpec.EXACTLY + width
        val heightMeasureSpec = MeasureSpec.EXACTLY + height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
