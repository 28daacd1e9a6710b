/*
 * Builds two-part SpannableStrings whose halves get different foreground colors. Each overload
 * concatenates its two strings, then sets spans by index. The first part covers 0 up to its
 * length, and the second runs from there to the end, so the ranges meet without overlap. The
 * second overload also enlarges its first part.
 */
package com.ixtavan.common_library.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * 字体变色 富文本工具
 */
class TextSpanUtils {
    companion object {
        /**
         * 前半部分和后半部分显示不同的颜色，颜色为空时分别使用 #FFFFFF 和 #FF9100
         */
        fun handleSpannableString(text1: String, color1: String? = "", text2: String,
                                  color2: String? = ""
        ): SpannableString {
            // For text1 "Score: " (7 chars) and text2 "90", the spans cover 0–7 and 7–9.
            val spannableString = SpannableString(text1 + text2)
            val span1: ForegroundColorSpan
            val span2: ForegroundColorSpan
            // Only null or an empty string picks the default. Any other value must be a color string that
            // Color.parseColor accepts, or it throws IllegalArgumentException.
            if (color1.isNullOrEmpty()) span1 = ForegroundColorSpan(Color.parseColor("#FFFFFF")) else span1 =
                ForegroundColorSpan(Color.parseColor(color1))
            if (color2.isNullOrEmpty()) span2 = ForegroundColorSpan(Color.parseColor("#FF9100")) else span2 =
                ForegroundColorSpan(Color.parseColor(color2))
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at a span's start join it, while text
            // inserted at its end does not.
            spannableString.setSpan(
                span1, 0, text1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                span2, text1.length, text1.length + text2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }

        /**
         * 前半部分使用指定颜色并放大 1.67 倍，后半部分使用 #996B2F
         */
        fun handleSpannableString(colorText: String, otherText: String, color: String
        ): SpannableString {
            val spannableString = SpannableString(colorText + otherText)
            // color has no default here; it must be a string Color.parseColor accepts, or this
            // throws IllegalArgumentException.
            val span1: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor(color))
            val span3 = RelativeSizeSpan(1.67f)
            val span2: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#996B2F"))
            spannableString.setSpan(
                span1, 0, colorText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                span2, colorText.length, colorText.length + otherText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The size span shares the first color span's range, so the first part is both
            // recolored and drawn 1.67 times larger.
            spannableString.setSpan(
                span3, 0, colorText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
    }
}
