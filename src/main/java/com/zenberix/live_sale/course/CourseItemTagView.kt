/*
 * A single-line course tag that is wrap-content wide and 16dp tall, with 10sp gray text cut off
 * with an ellipsis at the end, 4dp side and 1dp top padding, and its existing bottom padding kept.
 */
package com.zenberix.live_sale.course

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import com.callaria.superclass.base.extensions.getDp
import com.zenberix.live_lesson_sale.R

class CourseItemTagView(context: Context) : AppCompatTextView(context) {

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(16))
        background = resources.getDrawable(R.drawable.tag_item_course_list_bg)
        setTextColor(resources.getColor(R.color.gtui_color_font_gy_3))
        textSize = 10f
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        setPadding(getDp(4), getDp(1), getDp(4), paddingBottom)
    }
}
