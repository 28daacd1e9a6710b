/*
 * Fills a tag label on a GTUITextView. A non-empty tag is shown on a rounded rectangle background
 * with colors picked by a numeric type, and an empty tag hides the view. The background can go on
 * a separate container view instead of the label, while the text color always goes on the label.
 */
package com.valdenix.course.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.share.R

fun GTUITextView.initTag(userTag: String, type: Int, bgContainer: View? = null) {
    if (userTag.isNotEmpty()) {
        text = userTag
        visibility = View.VISIBLE
        val bgColor: Int
        val textColor: Int
        // Types 0 to 3 each map to their own background and text color pair; any other value falls
        // back to the same pair as type 1.
        when (type) {
            0 -> {
                bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_teacher_bg)
                textColor = ContextCompat.getColor(context, R.color.share_poster_tag_teacher_text)
            }
            1 -> {
                bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_bg)
                textColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_text)
            }
            2 -> {
                bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_secondary_bg)
                textColor = ContextCompat.getColor(context, R.color.share_poster_tag_secondary_text)
            }
            3 -> {
                bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_ai_bg)
                textColor = ContextCompat.getColor(context, R.color.share_poster_tag_ai_text)
            }
            else -> {
                bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_bg)
                textColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_text)
            }
        }
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = 4.dp.toFloat()
        drawable.setColor(bgColor)
        // When a container is passed, the label's own background is left untouched.
        if (bgContainer != null) {
            bgContainer.background = drawable
        } else {
            background = drawable
        }
        setTextColor(textColor)
    } else {
        // Hiding uses GONE, so the label takes no layout space; its earlier text and colors stay
        // as they were.
        visibility = View.GONE
    }
}
