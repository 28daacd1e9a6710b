/*
 * Applies a font weight to a TextView, falling back to fake bold before Android P.
 */
package com.valravia.android.zenberix.common.discuss.utils

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView

import androidx.annotation.IntRange

/**
 * 为了使用字重需求处理的扩展函数
 */
fun TextView.fakeWeight(@IntRange(from = 0, to = 1_000) fontWeight: Int = 500) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // fontWeight is ignored here, so every value gives bold.
        paint.isFakeBoldText = true
    } else {
        typeface = Typeface.create(typeface, fontWeight, false)
    }
}
