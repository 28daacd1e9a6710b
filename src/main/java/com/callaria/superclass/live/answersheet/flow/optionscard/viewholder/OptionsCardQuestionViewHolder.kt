/*
 * Base holder for options-card question rows; its bind does nothing unless a subclass overrides it
 * to use the option, position, selected answer and flag.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.live.answersheet.flow.optionscard.Option

abstract class OptionsCardQuestionViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    open fun bind(
        option: Option,
        position: Int,
        selectedAnswer: String,
        enabled: Boolean,
    ) {}
}
