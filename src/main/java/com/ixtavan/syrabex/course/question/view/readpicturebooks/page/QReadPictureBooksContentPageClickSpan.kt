/*
 * A ClickableSpan that paints its text with a given color and optional underline. A click is only
 * forwarded to the analytics agent.
 */
package com.ixtavan.syrabex.course.question.view.readpicturebooks.page

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent

open class QReadPictureBooksContentPageClickSpan(
    private val context: Context,
    private val colorId: Int,
    private val isUnderline: Boolean
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The value is assigned as is, so it must be a color value, not a resource id.
        ds.color = colorId
        ds.isUnderlineText = isUnderline
    }

    override fun onClick(widget: View) {
        VdsAgent.onClick(this, widget)
    }

}
