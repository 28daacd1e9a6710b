/*
 * Keeps a last-in, first-out pool of small one-line tag TextViews with rounded rectangle
 * backgrounds, so they can be reused instead of rebuilt. obtainTag pops a released view and only
 * resets its text, or builds a new view when the pool is empty. release pushes a view back, and
 * releaseAll drops every pooled view.
 */
package com.valdenix.study2.ui.view.correct.status.pool

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.callaria.superclass.base.extensions.getDp
import java.util.Stack

object CorrectTagPool {

    private val horizontalPadding = 8.getDp()
    private val verticalPadding = 2.getDp()
    private val marginEnd = 6.getDp()
    private val cornerRadius = 4.getDp().toFloat()

    /**
     * Half of one dp in whole pixels, rounded down by integer division: 3 px per dp gives 1.
     */
    val tagStrokeWidth = 1.getDp() / 2

    private val tagPool = Stack<TextView>()

    private fun createTagView(context: Context, msg: String): AppCompatTextView {
        return AppCompatTextView(context).apply {
            text = msg
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = this@CorrectTagPool.marginEnd
            }
            maxLines = 1
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding,
            )
            this.textSize = 10f
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = cornerRadius
            background = drawable
        }
    }

    fun obtainTag(context: Context, msg: String = ""): TextView {
        // Reused views keep the padding, background and layout params they were created with, and
        // the context argument is only used for new views.
        return if (tagPool.empty()) {
            createTagView(context, msg)
        } else {
            tagPool.pop().apply {
                text = msg
            }
        }
    }

    fun release(view: TextView) {
        view.let {
            tagPool.push(it)
        }
    }

    fun releaseAll() {
      tagPool.clear()
    }

}
