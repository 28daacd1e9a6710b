/*
 * Header view for choice questions. init inflates its layout and sets vertical padding. bindData
 * writes the stem text followed by a choice-type suffix chosen from uiType. Two spans over the
 * same range give only that suffix its own color and text size.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.header

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationQuestionHeaderDto

class EvaluationQuestionHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var title: AppCompatTextView? = null
    var image: AppCompatImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_question_header, this)
        title = findViewById(R.id.title)
        image = findViewById(R.id.image)
        // Top and bottom padding come from dimension resources, and left and right stay zero.
        setPadding(0, dimenPx(2131165691), 0, dimenPx(2131165613))
    }

    fun bindData(headerDto: EvaluationQuestionHeaderDto) {
        // 2 = single choice, 3 = multiple choice
        var select = when (headerDto.question.uiType.toInt()) {
            2 -> "（单选）"
            3 -> "（多选）"
            else -> ""
        }
        val text = "${headerDto.question?.stemText}$select"
        // Highlight the choice-type suffix with its own color and size
        val span = SpannableString(text)
        // The range starts at text.length - select.length. For a 3-character stem with the
        // 4-character single-choice suffix, text is 7 long, so the span covers indexes 3 to 7.
        // With an empty suffix the range is empty at the end of the text.
        span.setSpan(
            ForegroundColorSpan(color(2131100791)),
            text.length - select.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The size span uses exactly the same range as the color span, so both styles apply to the
        // same characters.
        span.setSpan(
            AbsoluteSizeSpan(dimenPx(2131165658)),
            text.length - select.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        title?.text = span
    }
}
