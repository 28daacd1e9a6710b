/*
 * Kotlin helpers that convert between dp and px and look up resources through the application
 * context. Others pad numbers to two digits, test an activity's state and strip punctuation.
 */
package com.ixtavan.common_library.utils

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig

/**
 * The float result is returned unrounded, so 30 px at density 3.0 gives 10.0.
 */
fun Int.toDp(): Float {
    return this / AppConfig.application.getResources().getDisplayMetrics().density
}

fun Float.toPx(): Int {
    // Adding 0.5 before truncating rounds positive values to the nearest integer: 3.3f at density
    // 1.5 is 4.95, plus 0.5 is 5.45, giving 5.
    return (this * AppConfig.application.getResources().getDisplayMetrics().density + 0.5f).toInt()
}

fun Int.dimenPx(): Int {
    return AppConfig.application.resources.getDimensionPixelSize(this)
}

fun Int.color(): Int {
    return ContextCompat.getColor(AppConfig.application, this)
}

fun Int.drawable(): Drawable? {
    return ContextCompat.getDrawable(AppConfig.application, this)
}

fun Int.string(): String? {
    return AppConfig.application.getString(this)
}

// The same lookups in call form, e.g. color(R.color.white); JVM names differ from the extensions'.
@JvmName("toDpOf")
fun toDp(px: Int): Float = px.toDp()

@JvmName("dimenPxOf")
fun dimenPx(id: Int): Int = id.dimenPx()

@JvmName("colorOf")
fun color(id: Int): Int = id.color()

@JvmName("drawableOf")
fun drawable(id: Int): Drawable? = id.drawable()

@JvmName("stringOf")
fun string(id: Int): String? = id.string()


fun Int.format00(): String {
    // Negatives clamp to 0 and only values under 10 are padded: -3 gives "00", 7 gives "07", 123
    // stays "123".
    val max = this.coerceAtLeast(0)
    if (max < 10) {
        return "0$max"
    }
    return "$max"
}

// Callers use both forms: the extension and the plain call.
@JvmName("format00Of")
fun format00(value: Int): String = value.format00()

fun Context.isActive(): Boolean {
    // Any non-Activity context, such as the application context, counts as inactive.
    val activity: Activity? = if (this is Activity) this else null
    return activity != null && !activity.isDestroyed && !activity.isFinishing
}

fun Context.isFirstResume(): Boolean {
    val result = if (this is BaseActivity) {
        isFirstResume()
    } else {
        false
    }
    return result
}

/**
 * 去除字符串中的所有标点符号
 */
fun String.removePunctuation(): String {
    // \p{Punct} matches only ASCII punctuation under java.util.regex, so "a,b!c" becomes "abc"
    // while full-width marks such as "，" stay.
    val pattern = "[\\p{Punct}]"
    val regex = Regex(pattern)
    return this.replace(regex, "")
}
