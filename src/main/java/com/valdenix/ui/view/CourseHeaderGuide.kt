/*
 * A dimmed full-screen overlay that draws a two-part guide for a given button. It shows a square
 * highlight centred on the button and a wide image stacked below it. Callers set buttonView and
 * screenWidth first, then call initializeUi once the button has been laid out. Positions come from
 * the button's window coordinates.
 */
package com.valdenix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.callaria.superclass.ui.R

class CourseHeaderGuide @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    var buttonView: View? = null
    var screenWidth: Int = 0
    private var guideWidthRatio = 0.28862974f

    init {
        setOrientation(LinearLayout.VERTICAL)
        setBackgroundResource(R.color.share_transment_black_60)
    }

    fun initializeUi() {
        // Without a button, the overlay stays empty apart from its background.
        val button = buttonView ?: return
        ImageView(context).apply {
            val margin = resources.getDimensionPixelSize(R.dimen.dp_6)
            // The square's side is the button width plus the margin; a 100 px button with a 12 px
            // margin gives 112.
            val length = button.getWidth() + margin
            val location = IntArray(2)
            button.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            val layoutParams = LayoutParams(length, length)
            // Window coordinates are used as margins, so placement matches only when the overlay
            // starts at the window origin. The offsets centre the square: a button 80 px high in a
            // 112 px square shifts it up 16 px.
            layoutParams.setMargins(
                x - margin / 2,
                y - (length - button.getHeight()) / 2,
                0,
                0
            )
            setImageResource(R.drawable.ic_course_header_guide_top)
            this@CourseHeaderGuide.addView(this, layoutParams)
        }

        ImageView(context).apply {
            val topMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
            val margin = resources.getDimensionPixelSize(R.dimen.dp_16)
            // Example: screenWidth 1080 with 48 px margins gives 984 px wide and 984 × 0.2886 ≈
            // 284 px high.
            val availableWidth = screenWidth - 2 * margin
            val imageHeight = availableWidth * guideWidthRatio
            val layoutParams = LayoutParams(availableWidth, imageHeight.toInt())
            layoutParams.setMargins(
                margin,
                topMargin,
                0,
                0
            )
            setImageResource(R.drawable.ic_course_header_guide_below)
            // In this vertical layout, the image stacks below the square, separated by its top
            // margin.
            this@CourseHeaderGuide.addView(this, layoutParams)
        }
    }


}
