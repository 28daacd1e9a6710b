/*
 * Helpers for sizing text in GTUI text views: dp conversion, a persisted flag for the long-press
 * style hint, applying a GTUITextviewStyleEnum to a TextView, and wrapping text in a
 * FixHeightLineSpaceSpan so each line gets a fixed height. warpStandardHeightSpan derives that
 * height from a text size times TEXT_HEIGHT_RATIO, while warpFixHeightSpan takes it directly in
 * pixels. Both return null or empty text unchanged and otherwise go through applyFixedHeightSpan.
 */
package com.callaria.superclass.gtui.widget.textview

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import kotlin.math.roundToInt

fun Float.dp(resource: Resources): Int {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10.3 becomes 10
    // and 10.6 becomes 11.
    return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, resource.displayMetrics) + 0.5f).toInt()
}

fun Int.dp(resource: Resources): Int {
    return this.toFloat().dp(resource)
}

/**
 * Shows the style's enum constant name as a toast and always returns true.
 */
private fun showStyleNameToast(styleEnum: GTUITextviewStyleEnum, view: View): Boolean {
    GTUIToastManager.showToast(styleEnum.name)
    return true
}

private const val TEXT_FIX = "gtui_text"

/** GTUI 长按 textview 显示属性提示。 */
var pressLongClickTextviewAction
    get() = Storage.commonPrefs.getBoolean(TEXT_FIX, false)
    set(value) {
        // Stored under TEXT_FIX in the common preferences; the getter reads false until a value is
        // stored.
        Storage.commonPrefs.putBoolean(TEXT_FIX, value)
    }

/** GTUITextView 自定义文本样式。 */
fun TextView.setTextStyle(styleEnum: GTUITextviewStyleEnum) {
    // Line height is applied only when the style has one. Weight and size follow, and the current
    // text is passed to the helper after both are set.
    val fixHeightHelper = FixHeightHelper(this)
    styleEnum.lineHeight.ifHasValue {
        fixHeightHelper.apply {
            setSketchLineHeight(it)
        }
    }
    this.fakeBold(styleEnum.fontWeight)
    this.setTextSize(styleEnum.textSize)

    fixHeightHelper.setFixHeightText(this.text.toString())
}

fun warpFixHeightSpan(text: CharSequence?, textHeight: Int): CharSequence? {
    return if (text.isNullOrEmpty()) {
        text
    } else {
        applyFixedHeightSpan(text, textHeight)
    }
}

fun warpStandardHeightSpan(context: Context, text: CharSequence?, textSize: Int, textUnit: Int = TypedValue.COMPLEX_UNIT_DIP): CharSequence? {
    return if (text.isNullOrEmpty()) {
        text
    } else {
        // Example: textSize 16 gives 22.4, which rounds to 22. Converted from dp at density 2 that
        // is 44 px, and 44.5 truncates to 44.
        val targetHeight = textSize * TEXT_HEIGHT_RATIO
        val pixel = TypedValue.applyDimension(textUnit, targetHeight.roundToInt().toFloat(), context.resources.displayMetrics)
        applyFixedHeightSpan(text, (pixel + 0.5f).toInt())
    }
}

private fun applyFixedHeightSpan(text: CharSequence, textHeight: Int): CharSequence {
    FixHeightLineSpaceSpan(textHeight).let {
        // A SpannableStringBuilder is marked in place and returned as the same object. Any other
        // CharSequence is copied into a new builder, which keeps its existing spans, and the new
        // span covers the whole text.
        return if (text is SpannableStringBuilder) {
            text.setSpan(it, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text
        } else {
            val text = SpannableStringBuilder(text)
            text.setSpan(it, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text
        }
    }
}

/**
 * Line height as a multiple of text size, used by warpStandardHeightSpan.
 */
const val TEXT_HEIGHT_RATIO = 1.4
