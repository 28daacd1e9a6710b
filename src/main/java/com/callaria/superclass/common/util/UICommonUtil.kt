/*
 * Prefixes a TextView's text with a tag rendered as a bitmap image span. The tag is built as an
 * off-screen TextView, measured, laid out and drawn to a bitmap, which then replaces the tag
 * characters in the text.
 */
package com.callaria.superclass.common.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.valdenix.coursecard.ui.textspan.CenterSpaceImageSpan

object UICommonUtil {
    /**
     * Shows [content] in [textView], prefixed with [tag] drawn as an image span.
     */
    fun addTag(
        textView: TextView,
        content: String,
        tag: String,
        tagColor: Int,
        tagBg: GradientDrawable,
        tagTextSize: Float = 10f,
    ) {
        // A blank tag shows the content alone, with no span.
        if (tag.isBlank()) {
            textView.text = content
            return
        }
        // The tag characters stay in the text so the span has a range to replace. The space
        // separates the image from the content.
        val spanStr = "$tag $content"

        // The tag view is never attached to a window. The LinearLayout exists only so it can be
        // measured, laid out and drawn by hand.
        val skuTag = LinearLayout(textView.context).apply {
            addView(
                TextView(context).apply {
                    text = tag
                    fakeBold(500)
                    background = tagBg
                    setTextSize(tagTextSize)
                    setTextColor(tagColor)
                    includeFontPadding = false

                    setPadding(4.getDp(), 2.getDp(), 4.getDp(), 2.getDp())
                    gravity = Gravity.CENTER
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // UNSPECIFIED lets the tag take its natural size. The layout call below then gives the
        // child the width and height used for the bitmap.
        skuTag.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Without this step the child's width and height would stay 0, and Bitmap.createBitmap
        // rejects a zero size.
        skuTag.layout(0, 0, skuTag.getChildAt(0).measuredWidth, skuTag.getChildAt(0).measuredHeight)

        val bm = Bitmap.createBitmap(
            skuTag.getChildAt(0).width,
            skuTag.getChildAt(0).height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bm)
        skuTag.getChildAt(0).draw(canvas)

        val ciSpan = CenterSpaceImageSpan(textView.context, bm, 0, 4.getDp())

        textView.text = SpannableStringBuilder(spanStr).apply {
            // The span covers indexes 0 up to the tag length. For example, tag "New" before
            // "course" replaces the first three characters of "New course" with the image.
            setSpan(ciSpan, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
