/*
 * Three shadow presets that share one faint dark color and no horizontal shift. They differ only
 * in a downward offset of 2, 4 or 6 dp.
 */
package com.callaria.superclass.gtui.shadow

import android.graphics.Color
import com.callaria.superclass.base.extensions.dp

@Suppress("DEPRECATION")
enum class GTUIShadowEnum(val shadowColor: Int = Color.argb(15, 21, 23, 43),
                          val offsetX: Int = 0,
                          val offsetY: Int = 0) {
    SHADOW_S(offsetY = 2.dp),
    SHADOW_M(offsetY = 4.dp),
    SHADOW_L(offsetY = 6.dp)
}
