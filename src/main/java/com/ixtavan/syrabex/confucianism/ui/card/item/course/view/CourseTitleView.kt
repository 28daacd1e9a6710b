/*
 * A horizontal, vertically centred row inflated from a layout, showing a course title in its first
 * text view. bindData shows the title when it is non-empty and otherwise removes that view with
 * GONE. The second text view is looked up but bindData never changes it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.confucianism.R

class CourseTitleView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LinearLayout(context, attr) {

    private val courseOpenDate: FontTextView
    private val courseLastDay: AppCompatTextView

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_card_course_title_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        courseOpenDate = findViewById(R.id.course_open_date)
        courseLastDay = findViewById(R.id.course_last_study)
    }

    fun bindData(titleName: String) {

        // TextUtils.isEmpty covers the empty string, so "" collapses the view instead of showing a
        // blank.
        if (!TextUtils.isEmpty(titleName)) {
            courseOpenDate.text = titleName
            courseOpenDate.visibility = View.VISIBLE
        } else {
            courseOpenDate.visibility = View.GONE
        }
    }

}
