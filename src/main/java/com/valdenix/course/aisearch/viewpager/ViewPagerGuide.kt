/*
 * Plays a one-time swipe hint on a ViewPager2. When the adapter has more than one item and the
 * guide is not yet recorded as shown, it saves the shown flag at once. After the given delay, it
 * slides the pager's inner RecyclerView left by 35% of the pager width and back again. In either
 * skip case, only onGuideNoNeedShow is called.
 */
package com.valdenix.course.aisearch.viewpager

import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valdenix.course.aisearch.utils.AISearchStorageHelper

/**
 * ViewPager引导
 */
class ViewPagerGuide(val viewPager: ViewPager2) {
    /**
     * 展示引导
     */
    fun showGuide(delayMillis: Long = 0, onGuideNoNeedShow: (() -> Unit)?) {
        // A missing adapter counts as 0 items, so the guide is skipped.
        if (viewPager.adapter?.getItemCount() ?: 0 <= 1) {
            onGuideNoNeedShow?.invoke()
            return
        }
        if (AISearchStorageHelper.isTutorModePageGuideShown()) {
            onGuideNoNeedShow?.invoke()
            return
        }

        // The flag is saved before the delayed animation runs, so the guide is not offered again
        // even if the animation never plays.
        AISearchStorageHelper.saveTutorModePageGuideState(true)
        viewPager.apply {
            // Clipping is turned off so the shifted content can draw outside the bounds. Later
            // only the parent's clipping is restored, and the pager's stays off.
            clipChildren = false
            (parent as ViewGroup).clipChildren = false
        }

        viewPager.apply {
            // The first child of ViewPager2 is its internal RecyclerView, which is the view that
            // gets animated.
            val rv = getChildAt(0) as? RecyclerView
            postDelayed(
                {
                    // The width is read when the runnable runs. For example, a width of 1080 px
                    // gives a shift of −378 px.
                    val translateXLeft = ObjectAnimator.ofFloat(
                        rv,
                        "translationX", 0f,
                        -viewPager.width * 0.35f
                    ).apply {
                        duration = 300
                        interpolator = AccelerateDecelerateInterpolator()
                    }
                    val translateXRight = ObjectAnimator.ofFloat(
                        rv,
                        "translationX",
                        -viewPager.width * 0.35f,
                        0f
                    ).apply {
                        duration = 300
                        interpolator = AccelerateDecelerateInterpolator()
                    }

                    translateXLeft.start()
                    // Relative to the delayed runnable, the slide out runs from 0 to 300 ms, the
                    // slide back from 1000 to 1300 ms, and clipping is restored at 2000 ms.
                    postDelayed({ translateXRight.start() }, 1000)
                    postDelayed({ (parent as ViewGroup).clipChildren = true }, 2000)
                },
                delayMillis
            )
            
        }
    }
}
