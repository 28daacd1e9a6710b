/*
 * Holds one option row's view for QuestionOptionItemAdapter and caches the option view found by id
 * at construction, so each bind can reuse it.
 */
package com.callaria.superclass.common.question.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.R
import com.callaria.superclass.common.question.widget.QuestionOptionItemView

class QuestionOptionListItemViewHolder(view: View) :RecyclerView.ViewHolder(view) {
    var mOptionItem: QuestionOptionItemView

    init {
        mOptionItem = view.findViewById(R.id.question_option_list_item_view)
    }
}
