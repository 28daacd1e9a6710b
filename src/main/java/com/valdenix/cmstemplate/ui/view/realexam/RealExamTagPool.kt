/*
 * Keeps one shared stack of reusable tag TextViews for real-exam items. obtainTag pops the most
 * recently released view, or builds a new styled one when the stack is empty. release pushes a
 * view back, and releaseAll empties the stack. Because this is a singleton, every caller draws
 * from the same pool.
 */
package com.valdenix.cmstemplate.ui.view.realexam

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.getDp
import java.util.Stack

object RealExamTagPool {
    private val horizontalPadding = 4.getDp()
    private val minTagHeight = 16.getDp()
    private val tagMarginEnd = 6.getDp()

    /**
     * release stores a view exactly as given: its text is not cleared and it is not detached from
     * any parent, so whoever reuses it must reset both.
     */
    private val tagViewStack = Stack<TextView>()

    private fun createTagView(context: Context): TextView {
        return AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The gap after each tag comes only from this end margin; the padding set below
                // only insets the text.
                marginEnd = tagMarginEnd
            }
            maxLines = 1
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            minimumHeight = minTagHeight
            setTextColor(ContextCompat.getColor(context, R.color.color8B8FA1))
            textSize = 11f
            background = ContextCompat.getDrawable(context, R.drawable.bg_40ced9e8_corner_4)
        }
    }

    fun obtainTag(context: Context): TextView {
        return if (tagViewStack.isEmpty()) {
            createTagView(context)
        } else {
            tagViewStack.pop()
        }
    }

    fun release(view: TextView) {
        tagViewStack.push(view)
    }

    fun releaseAll() {
        tagViewStack.clear()
    }
}
