/*
 * Feeds an ExpandableListView from subQuestionList: each group is one sub-question, and its
 * children are the options from questionOptionsModel. Only pageType 2 changes behaviour, through
 * isLookPage: it adds one extra child per group, makes children unselectable and enables the
 * not-answered flag. Any other value behaves like the answering page. Group views keep a holder in
 * their tag, while child views look up their two inner views on every call.
 */
package com.callaria.superclass.homework.listenvoicecorner.adapter.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.callaria.superclass.common.question.bean.OptionItemBean
import com.callaria.superclass.common.question.widget.QuestionOptionItemView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.bean.QuestionStructDataBean
import com.callaria.superclass.homework.listenvoicecorner.bean.SubQuestionInfo
import com.callaria.superclass.homework.listenvoicecorner.utlis.ListenCornerUtils
import com.callaria.superclass.homework.listenvoicecorner.widget.QuestionAnswerAnalysisView

/**
 * 听力练习的子题列表: a group a sub-question (its stem, with the single/multiple/indefinite prefix),
 * its children the options. pageType 1 (answering, DoListenPracticeActivity) shows only what is selected;
 * pageType 2 (analysis, LookListenPracticeActivity) marks the right and the student's wrong options, flags an
 * unanswered question, and adds one last child with the question's analysis.
 */
class QuestionExpandListAdapter(
    private val subQuestionList: ArrayList<SubQuestionInfo>,
    private val context: Context,
    private val pageType: Int
) : BaseExpandableListAdapter() {

    private val isLookPage get() = pageType == 2

    override fun getGroupCount(): Int = subQuestionList.size

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null option list counts as zero options, so on the analysis page that group still has
        // its analysis row.
        val optionCount = subQuestionList[groupPosition].questionOptionsModel?.size ?: 0
        // With 4 options the analysis page reports 5 children; childPosition 4 is past the option
        // list, so getChild returns null and the row draws as analysis.
        return if (isLookPage) optionCount + 1 else optionCount
    }

    override fun getGroup(groupPosition: Int): SubQuestionInfo = subQuestionList[groupPosition]

    /** The option at childPosition; null for the analysis row of the analysis page. */
    override fun getChild(groupPosition: Int, childPosition: Int): OptionItemBean? =
        subQuestionList[groupPosition].questionOptionsModel?.getOrNull(childPosition)

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * Ids are bare positions, which shift when the list changes, so they are declared unstable.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = !isLookPage

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled group view already carries its holder; only a newly inflated view gets one.
        val view = convertView ?: View.inflate(context, R.layout.question_group_expand_list_item_view, null).also {
            it.tag = SingleSubQuestionGroupListViewHolder(it)
        }
        val holder = view.tag as SingleSubQuestionGroupListViewHolder
        val info = subQuestionList[groupPosition]
        holder.mStemView.setStemData(info.questionType,
            QuestionStructDataBean(ListenCornerUtils.parseStructureData(info.questionStem)))
        // Set on every bind, so a recycled group view never keeps an earlier group's flag; it
        // shows only on the analysis page for a null or empty studentAnswer.
        holder.mTvView.visibility = if (isLookPage && info.studentAnswer.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.mTvView.setText(R.string.str_listen_practice_not_answered)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Option and analysis rows share one layout, so any recycled child view can become either
        // kind below.
        val view = convertView ?: View.inflate(context, R.layout.question_child_expand_list_item_view, null)
        val info = subQuestionList[groupPosition]
        val optionView = view.findViewById<QuestionOptionItemView>(R.id.question_option_item_view_list_item)
        val analysisView = view.findViewById<QuestionAnswerAnalysisView>(R.id.question_option_item_answer_analysis_view)
        val option = getChild(groupPosition, childPosition)
        if (option == null) {
            // the analysis row
            optionView.setData(null, false, null, null)
            analysisView.visibility = View.VISIBLE
            analysisView.setData(QuestionStructDataBean(ListenCornerUtils.parseStructureData(info.questionDesc)))
        } else {
            // Hidden explicitly because a recycled view may have been an analysis row.
            analysisView.visibility = View.GONE
            // The right answer is parsed again from questionAnswer for each option row. It is
            // passed with studentAnswer on both pages.
            optionView.setData(option, isLookPage, ListenCornerUtils.pareRightAnswer(info.questionAnswer), info.studentAnswer)
        }
        return view
    }
}
