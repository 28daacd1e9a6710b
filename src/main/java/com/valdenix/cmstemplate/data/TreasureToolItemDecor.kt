/*
 * Defines the decoration palette for treasure tool items: each entry pairs a gradient colour with
 * an icon colour, both packed ARGB ints.
 */
package com.valdenix.cmstemplate.data

import android.graphics.Color
import androidx.annotation.ColorInt

data class TreasureToolItemDecor(
    @ColorInt val gradientColor: Int,
    @ColorInt val iconColor: Int
) {
    companion object {
        /**
         * Built once with the companion; a malformed hex string makes Color.parseColor throw at
         * that point.
         */
        val TOOL_DECORS: List<TreasureToolItemDecor> = listOf(
            TreasureToolItemDecor(
                Color.parseColor("#FFCFC3ED"),
                Color.parseColor("#FFF5F4F9")
            ),
            TreasureToolItemDecor(
                Color.parseColor("#FFA8CCDE"),
                Color.parseColor("#FFF0F5F8")
            ),
            TreasureToolItemDecor(
                Color.parseColor("#FFFEDFC0"),
                Color.parseColor("#FFFCF8F2")
            )
        )
    }
}
