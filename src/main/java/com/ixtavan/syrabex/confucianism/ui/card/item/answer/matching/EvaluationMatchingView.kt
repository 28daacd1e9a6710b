/*
 * Row view for a matching answer. init inflates the layout and fixes the row's height. bindData
 * shows the answer's text and description, styles the row as selected or unselected, and sets the
 * click. The selection is read from the page params, so the highlight only moves when bindData
 * runs again with that entry changed.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.answer.matching

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto
import com.growingio.android.sdk.autoburry.VdsAgent

class EvaluationMatchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var title: AppCompatTextView? = null
    var description: AppCompatTextView? = null
    var background: AppCompatImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_matching, this)
        // Width matches the parent, and height is fixed to the dp_114 dimension.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            dimenPx(com.ixtavan.common_library.R.dimen.dp_114))
        title = findViewById(R.id.title)
        description = findViewById(R.id.description)
        background = findViewById(R.id.background)
    }

    fun bindData(answerDto: AnswerDto, position: Int, cardPageInfo: CardPageInfo?,
                 listener: MultiFunctionCardListener?) {
        // A missing page info, params map or entry, or a value of another type, gives null, and
        // then no row is drawn as selected.
        val selectedAnswer = cardPageInfo?.pageParams?.get("evaluation_matching_answer") as? AnswerDto

        title?.text = answerDto.text
        description?.text = answerDto.description
        // == uses AnswerDto's equals. If equals is not overridden, only the same instance matches.
        if (selectedAnswer != null && answerDto == selectedAnswer) {
            title?.setTextColor(color(R.color.evaluation_item_text_color_selected))
            description?.setTextColor(color(R.color.evaluation_item_text_color_selected))
            // Only the selected background depends on RouterPath.IS_PAD being 1. The unselected
            // background is the same in both cases.
            if (RouterPath.IS_PAD == 1) {
                background?.setImageDrawable(drawable(R.mipmap.bg_pad_card_evaluation_question_selected))
            } else {
                background?.setImageDrawable(drawable(R.mipmap.bg_card_evaluation_question_selected))
            }
        } else {
            title?.setTextColor(color(R.color.evaluation_item_text_color_unselected))
            description?.setTextColor(color(R.color.evaluation_item_text_color_unselected))
            background?.setImageDrawable(drawable(com.ixtavan.common_library.R.mipmap.bg_card_evaluation_item_unselected))
        }

        // The listener is replaced on each bind, so a reused view reports the position and answer
        // it currently shows.
        setOnClickListener {
            // Passes the click to the GrowingIO agent before the listener runs.
            VdsAgent.lambdaOnClick(it)
            // The listener receives the answer's cardCode as a string, along with the answer
            // itself.
            listener?.onItemClick(it, position,
                    answerDto.cardCode.toString(), answerDto)
        }
    }
}
