/*
 * Inflates the day-title layout into this LinearLayout. It also exposes the text view with the id
 * title, which DayTitleCard writes into.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.daytitle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.confucianism.R

class DayTitleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * This is nullable because findViewById gives null when the inflated layout has no view with
     * this id.
     */
    var title: AppCompatTextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_course_day_title, this)
        title = findViewById(R.id.title)
    }
}
