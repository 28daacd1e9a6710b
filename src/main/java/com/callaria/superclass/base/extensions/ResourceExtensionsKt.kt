package com.callaria.superclass.base.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Resources Extensions
 */

/**
 * 获取颜色
 *
 * @param colorRes 颜色 Id
 * @return 颜色 Int 值
 */
fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * 获取 Drawable
 *
 * @param drawableRes Drawable Id
 * @return Drawable 对象，找不到时可能为空
 */
fun Context.getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRes)

// tintDrawable
fun Drawable.tintDrawable(drawable: Drawable, color: Int): Drawable {
    // Works on the drawable argument, not the receiver. mutate keeps the tint off other drawables
    // sharing the same state.
    val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
    DrawableCompat.setTint(wrappedDrawable, color)
    // Callers must use the returned drawable, since the wrapper is what carries the tint.
    return wrappedDrawable
}
