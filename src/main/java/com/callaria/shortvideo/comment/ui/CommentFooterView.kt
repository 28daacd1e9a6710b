/*
 * A text view that serves as the footer row of the comment list. It sets its text style once when
 * built. Each bind fixes the row's height and top padding, then shows the footer text of a Footer
 * item.
 */
package com.callaria.shortvideo.comment.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callaria.shortvideo.R
import com.callaria.shortvideo.comment.logic.CommentItemProxy
import com.callaria.superclass.base.extensions.dp

internal class CommentFooterView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attr, defStyle), CommentItemProxy {
    init {
        // The 12dp value is passed in raw pixels, so the text size does not follow the user's font
        // scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.dp.toFloat())
        setTextColor(ContextCompat.getColor(context, R.color.color_9698a1))
        gravity = Gravity.CENTER_HORIZONTAL
    }

    override fun bind(rv: RecyclerView?, item: CommentItemUIState, pos: Int) {
        layoutParams = layoutParams.apply {
            height = 68.dp
        }

        val top = 20.dp
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
        // Any item that is not a Footer clears the text to null.
        text =  (item as? CommentItemUIState.Footer)?.footerText
    }
}
