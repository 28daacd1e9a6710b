/*
 * Renders one lettered answer choice on a flow options card and reports taps through the callback
 * given at construction. bind stores the position and derives the letter, the selected state and
 * the enabled state from it. The click listener then toggles the letter view and passes the stored
 * position with the new state to the callback.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder

import android.view.View
import android.widget.TextView
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.Option

class QuestionViewHolder(
    view: View,
    selectAnswerCallback: (answerIndex: Int, isSelected: Boolean) -> Unit
) : OptionsCardQuestionViewHolder(view) {

    /**
     * Stays -1 until bind runs, so the check in the click listener drops taps made before the
     * first bind.
     */
    private var answerIndex = -1

    private val tvQuestionSelection: TextView = view.findViewById<TextView>(R.id.flow_tv_selection).also { startDot ->
        startDot.paint.isFakeBoldText = true
        startDot.setOnClickListener {
            if (answerIndex > 0) {
                // The view's own selected flag holds the toggle state, and the callback receives
                // it after the flip.
                startDot.isSelected = !startDot.isSelected
                selectAnswerCallback.invoke(answerIndex, startDot.isSelected)
            }
        }
    }

    override fun bind(option: Option, position: Int, selectedAnswer: String, enabled: Boolean) {
        // Positions start at 1, so position 1 is shown as 'A'
        tvQuestionSelection.text = ('A' + position - 1).toString()
        // selectedAnswer is matched as text, so for example "13" marks positions 1 and 3 as
        // selected.
        tvQuestionSelection.isSelected = selectedAnswer.contains(position.toString())
        // A disabled view gets no clicks, so this also keeps the callback from firing for this
        // choice.
        tvQuestionSelection.isEnabled = enabled
        answerIndex = position
    }

}
