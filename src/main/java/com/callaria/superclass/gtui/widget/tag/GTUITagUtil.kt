/*
 * Puts a styled tag in front of a text view's content by drawing a GTUITagView offscreen into a
 * bitmap and setting that bitmap as an image span over the tag characters. The text view's own
 * style then sets its size, weight and line height before the spanned text is assigned.
 */
package com.callaria.superclass.gtui.widget.tag

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.callaria.superclass.base.extensions.fakeBold
import com.valdenix.coursecard.ui.textspan.CenterSpaceImageSpan
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.gtui.widget.textview.FixHeightHelper
import com.callaria.superclass.gtui.widget.textview.GTUITextView

fun GTUITextView.addTagToTextView(content: String, tag: String, tagType: GTUITagType) {
    // With a blank tag no span or style work is done and only the content is shown.
    if (tag.isBlank()) {
        this@addTagToTextView.text = content
        return
    }
    // The tag characters are only placeholders that the image covers, and the space stays visible
    // as a gap. For example, tag "Hot" and content "Math" give "Hot Math" with the span over
    // indices 0 to 3.
    val spanText = "$tag $content"
    // This LinearLayout is never attached to a window and serves only as a parent so the tag view
    // can be measured and laid out offscreen.
    with(LinearLayout(this@addTagToTextView.context)) {
        val textView = GTUITagView(
            this@addTagToTextView.context,
            null,
            tagType.attrStyle
        ).also {
            it.text = tag
        }

        addView(
            textView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // UNSPECIFIED lets the tag take its natural width, while GTUITagView's onMeasure still
        // forces its height.
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Layout must run before createBitmap, because width and height are zero until layout, and
        // a zero size makes createBitmap throw.
        layout(0, 0, textView.measuredWidth, textView.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            textView.width,
            textView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        textView.draw(canvas)

        val imageSpan = CenterSpaceImageSpan(this@addTagToTextView.context, bitmap, 0, 0)
        val spannableBuilder = SpannableStringBuilder(spanText)
        spannableBuilder.setSpan(imageSpan, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val fixHeightHelper = FixHeightHelper(this@addTagToTextView)
        // currentStyleEnum resolves to the receiver text view, because LinearLayout has no such
        // member, so the host's own style drives size, weight and line height.
        currentStyleEnum.let {
            it.lineHeight.ifHasValue {
                fixHeightHelper.setSketchLineHeight(it)
            }
            this@addTagToTextView.fakeBold(it.fontWeight)
            this@addTagToTextView.textSize = it.textSize

            fixHeightHelper.setSpan(spannableBuilder, spanText, it.lineHeight)
            this@addTagToTextView.text = spannableBuilder
        }
    }
}
