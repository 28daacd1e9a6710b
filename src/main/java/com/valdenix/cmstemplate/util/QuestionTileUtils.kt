/*
 * Two helpers for question tiles. One sets a view's start and top margins. The other sizes a
 * progress string so the text before the first "/" is 18dp and the rest, slash included, is 14dp.
 */
package com.valdenix.cmstemplate.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup

/**
 * 设置View的marginStart和topMargin
 */
fun View.tileMarginStyle(marginStart: Int, topMargin: Int) {
    // The view's layout params must be MarginLayoutParams, or this cast fails.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.marginStart = marginStart
    layoutParams.topMargin = topMargin
    // The params are assigned back so the view picks up the new margins.
    this.layoutParams = layoutParams
}

/**
 * 题格进度，"/"前后部分以不同字号展示
 */
fun String.toQuestionTileProgress(): SpannableString {
    val spannableString = SpannableString(this)
    val splitList = this.split("/")
    // For "3/10", middleNum is 1, so "3" gets 18dp and "/10" gets 14dp. Text without "/" is
    // returned with no spans.
    if (splitList.size > 1) {
        //get the index form spannableStr
        val start = 0
        val middleNum = splitList[0].length
        val end = this.length

        //set text size for the span text
        spannableString.setSpan(
            AbsoluteSizeSpan(18, true), start, middleNum,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            AbsoluteSizeSpan(14, true), middleNum, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return spannableString
}
