package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.base.banner

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

class ScaleInTransformer : ViewPager2.PageTransformer {
    companion object {
        const val DEFAULT_MIN_SCALE = 0.85f
        const val DEFAULT_CENTER = 0.5f
    }

    private val mMinScale = DEFAULT_MIN_SCALE
    override fun transformPage(view: View, position: Float) {
        // The nearer a page is to centre, the higher its elevation, so the current page draws
        // above its neighbours.
        view.elevation = -abs(position)


        //view 的宽度
        val scaleOffset = view.width

        //默认以 view 的中心作为缩放点
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (scaleOffset / 2).toFloat()

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.scaleX = mMinScale
            view.scaleY = mMinScale

            //pivotX 放在右边缘，向右侧缩放
            view.pivotX = scaleOffset.toFloat()
        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // For example, position -0.5 gives scale 0.85 + 0.15 × 0.5 = 0.925 and pivotX =
                // width × 0.75.
                val scaleFactor: Float = mMinScale + (1 - mMinScale) * (1 + position)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                //position[-1,0) 时 pivotX 的范围为 (width/2, width]
                view.pivotX = scaleOffset * (DEFAULT_CENTER * (1 - position))
            } else { // (0,1]
                // Despite the (0,1] note, this branch also takes position 0, which gives scale 1
                // and pivotX = width / 2. Position 1 gives 0.85 and pivotX 0.
                val scaleFactor: Float = mMinScale + (1 - mMinScale) * (1 - position)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor

                //position[0,1] 时 pivotX 的范围为 [0, width/2]
                view.pivotX = scaleOffset * (DEFAULT_CENTER * (1 - position))
            }
        } else { // (1,+Infinity]

            // This page is way off-screen to the right.
            view.pivotX = 0f
            // Matches the values at position 1, so the page does not jump when it leaves the
            // range.
            view.scaleX = mMinScale
            view.scaleY = mMinScale
        }
    }
}
