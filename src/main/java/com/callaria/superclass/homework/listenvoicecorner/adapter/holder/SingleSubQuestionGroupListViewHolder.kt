/*
 * Finds the question stem view and the answer-flag text view in the given item view once, when the
 * holder is built, and keeps them in mutable fields.
 */
package com.callaria.superclass.homework.listenvoicecorner.adapter.holder

import android.view.View
import android.widget.TextView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.widget.QuestionStemView

/**
 * 单子题列表ViewHolder
 */
class SingleSubQuestionGroupListViewHolder constructor(view: View) {
    var mStemView: QuestionStemView = view.findViewById(R.id.single_sub_question_group_item_stem_view)
    var mTvView: TextView =
        view.findViewById(R.id.single_sub_question_group_item_tv_answer_flag)
}
