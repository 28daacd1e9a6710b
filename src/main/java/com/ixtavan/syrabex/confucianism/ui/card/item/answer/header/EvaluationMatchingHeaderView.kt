/*
 * Header view for a matching question. init inflates its layout into this FrameLayout and looks up
 * the title and image children. bindData then writes the question's stem text into the title.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationQuestionHeaderDto

class EvaluationMatchingHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    var title: AppCompatTextView? = null
    var image: AppCompatImageView? = null

    init {
        // Passing this as the root attaches the inflated views as children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_matching_header, this)
        title = findViewById(R.id.title)
        image = findViewById(R.id.image)
    }

    fun bindData(matchingHeaderDto: EvaluationQuestionHeaderDto) {
        // A null question or stem text sets null, which leaves the title empty.
        title?.text = matchingHeaderDto.question?.stemText
    }
}
