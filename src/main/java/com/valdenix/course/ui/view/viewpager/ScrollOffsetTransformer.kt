/*
 * Moves pages right of centre 100 pixels left for each unit of position; at 0.5 that is -50.
 */
package com.valdenix.course.ui.view.viewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

class ScrollOffsetTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position > 0) {
            page.translationX = -100 * position
        }
    }
}
