/*
 * Shows the heading above a flow options card's answer choices, picking single-answer or
 * multi-answer text from the bound option.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder

import android.view.View
import android.widget.TextView
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.Option

class QuestionLabelViewHolder(
    view: View
) : OptionsCardQuestionViewHolder(view) {

    /**
     * Fake-bold makes the paint draw the label heavier without a bold typeface.
     */
    private val tvQuestionLabel: TextView = view.findViewById<TextView>(R.id.tv_flow_question_label).also {
        it.paint.isFakeBoldText = true
    }

    override fun bind(option: Option, position: Int, selectedAnswer: String, enabled: Boolean) {
        // Only the exact string "true" selects the single-answer text; any other value shows the
        // multi-answer text.
        if (option.isSingle == "true") {
            tvQuestionLabel.setText(R.string.flow_options_card_single_answer_question)
        } else {
            tvQuestionLabel.setText(R.string.flow_options_card_multi_answers_question)
        }
    }

}
