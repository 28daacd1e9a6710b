/*
 * Makes text bold on a TextView, a TextPaint or a list of TextViews, choosing the method by API
 * level. Below Android P it sets fake-bold on the paint and ignores fontWeight. From P on it
 * builds a non-italic typeface of the given weight from the current one.
 */
package com.callaria.superclass.base.extensions

import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.widget.TextView
import androidx.annotation.IntRange

/**
 * 设置TextView文字格式为加粗(根据版本号选取合适的方案实现)
 *
 * @param fontWeight 字符粗细 0~1000
 */
fun TextView.fakeBold(@IntRange(from = 0, to = 1000) fontWeight: Int = 500) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        this.paint.isFakeBoldText = true
    } else {
        this.typeface = Typeface.create(this.typeface, fontWeight, false)
    }
}


/**
 * 设置TextPaint文字格式为加粗(根据版本号选取合适的方案实现)
 *
 * @param fontWeight 字符粗细 0~1000
 */
fun TextPaint.fakeBold(@IntRange(from = 0, to = 1000) fontWeight: Int = 500) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        this.isFakeBoldText = true
    } else {
        this.typeface = Typeface.create(this.typeface, fontWeight, false)
    }
}

/**
 * 批量设置List<TextView>文字格式为加粗(根据版本号选取合适的方案实现)
 *
 * @param fontWeight 字符粗细 0~1000
 */
fun List<TextView>.fakeBold(@IntRange(from = 0, to = 1000) fontWeight: Int = 500) {
    // Each view is set on its own, so an empty list does nothing.
    for (textView in this) {
        textView.fakeBold(fontWeight)
    }
}
