/*
 * A view with no behaviour of its own. It inflates the study-end layout into this FrameLayout, and
 * StudyEndCard returns it from initView.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.end

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtavan.syrabex.confucianism.R

class StudyEndCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_study_end, this)
    }
}
