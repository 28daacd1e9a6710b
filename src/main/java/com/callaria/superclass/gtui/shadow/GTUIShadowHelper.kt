/*
 * Attaches a GTUIShadowDrawable as a view's background and makes room for the shadow by enlarging
 * padding or layout size by shadowRadius. It also switches the view to software rendering. The
 * preset overload maps a GTUIShadowEnum onto the full call.
 */
package com.callaria.superclass.gtui.shadow

import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat

/**
 * @param bgColor：背景色：可支持渐变
 * @param includePadding: 布局是否包含有额外padding，例如View布局为wrap_content的
 */
fun View.setShadowDrawable(
    shapeRadius: Int,
    shadowColor: Int,
    shadowRadius: Int,
    bgColor: IntArray = intArrayOf(Color.WHITE),
    offsetX: Int = 0,
    offsetY: Int = 0,
    includePadding: Boolean = false) {
    val drawable = GTUIShadowDrawable(shapeRadius, shadowColor, shadowRadius, offsetX, offsetY, bgColors = bgColor)
    if (includePadding) {
        setPadding(paddingLeft + shadowRadius, paddingTop + shadowRadius, paddingRight + shadowRadius, paddingBottom + shadowRadius)
    } else {
        // Runs only when layout params exist; width and height each grow once by shadowRadius, so
        // 100 with radius 8 becomes 108.
        this.layoutParams?.let {
            it.width += shadowRadius
            it.height += shadowRadius
            this.layoutParams = it
        }
    }
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    ViewCompat.setBackground(this, drawable)
}

fun View.setShadowDrawable(
    radius: Int,
    shadowEnum: GTUIShadowEnum,
    includePadding: Boolean = false
) {
    // The same radius serves as both corner radius and shadow blur, and the fill stays the default
    // white.
    setShadowDrawable(
        radius, shadowColor = shadowEnum.shadowColor, shadowRadius = radius,
        offsetX = shadowEnum.offsetX, offsetY = shadowEnum.offsetY, includePadding = includePadding
    )
}
