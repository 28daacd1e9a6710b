/*
 * Keeps a process-wide stack of small one-line text tags for horizontal rows. createTag builds a
 * tag with its margin, padding, grey 11sp text and rounded background; obtainTag pops a pooled tag
 * or creates one, and release and releaseAll return or drop tags.
 */
package com.valdenix.cmstemplate.ui.view.infocard.pool

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.callaria.superclass.base.extensions.dp
import java.util.Stack

object InfoCardTagPool {

    private val paddingHorizontal = 3.dp
    private val paddingVertical = 1.dp
    private val marginEnd = 6.dp

    private val tagPool = Stack<TextView>()

    /**
     * 初始化标签
     */

    private fun createTag(context: Context, msg: String) = AppCompatTextView(context).apply {
        text = msg
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Qualified with the object name because inside this apply, marginEnd refers to the
            // params' own field.
            marginEnd = this@InfoCardTagPool.marginEnd
        }
        maxLines = 1
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        setTextColor(ContextCompat.getColor(context, R.color.color8B8FA1))
        textSize = 11f
        background = ContextCompat.getDrawable(context, R.drawable.bg_f6f8fc_corner_4)
    }

    /**
     * A reused tag only gets its text replaced; styling from creation, and anything callers
     * changed later, stays as it was.
     */
    fun obtainTag(context: Context, msg: String = ""): TextView = if (tagPool.empty()) {
        createTag(context, msg)
    } else {
        tagPool.pop().apply {
            text = msg
        }
    }

    /**
     * 释放标签
     */
    fun release(view: TextView) {
        // The view is pushed as is, still attached to any parent; adding it to another layout
        // while it has a parent throws IllegalStateException.
        tagPool.push(view)
    }

    fun releaseAll() {
        tagPool.clear()
    }
}
