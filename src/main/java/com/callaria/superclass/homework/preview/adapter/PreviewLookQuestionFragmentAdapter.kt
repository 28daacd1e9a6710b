/*
 * Pages through top-level questions. A question without sub-questions becomes a
 * NormalLookQuestionDetailFragment with child index -1. Otherwise it becomes a
 * CompoundLookQuestionDetailFragment. setData swaps the list, and getItemPosition returning
 * POSITION_NONE makes the pager rebuild every page afterwards. setPrimaryItem records the current
 * page.
 */
package com.callaria.superclass.homework.preview.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.homework.preview.fragment.CompoundLookQuestionDetailFragment
import com.callaria.superclass.homework.preview.fragment.NormalLookQuestionDetailFragment
import com.callaria.superclass.homework.preview.fragment.QuestionDetailFragment

class PreviewLookQuestionFragmentAdapter(
    private val manager: FragmentManager,
    private var questionInfos: List<CommonSingleQuestionInfo>?
) : FragmentStatePagerAdapter(manager) {
    /**
     * Null until the pager first reports a QuestionDetailFragment as primary.
     */
    var primaryItem: QuestionDetailFragment? = null
        private set

    override fun getCount() = if (null == questionInfos) {
        0
    } else {
        questionInfos!!.size
    }

    override fun getItem(position: Int): Fragment {
        val singleQuestionInfo = questionInfos?.get(position)
        // A null entry also takes this branch, because isNullOrEmpty is true for null.
        if (singleQuestionInfo?.subQuestionList.isNullOrEmpty()) {
            // 非复合题
            return NormalLookQuestionDetailFragment.newInstance(singleQuestionInfo, position, false, -1)
        }
        return CompoundLookQuestionDetailFragment.newInstance(singleQuestionInfo, position)
    }

    /**
     * Can be called with null, which empties the pager.
     */
    fun setData(questionInfos: List<CommonSingleQuestionInfo>?) {
        this.questionInfos = questionInfos
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // A primary object that is not a QuestionDetailFragment leaves the previous value in
        // place.
        if (`object` is QuestionDetailFragment) {
            primaryItem = `object` // 缓存主要Fragment对象，供外部访问
        }
    }
}
