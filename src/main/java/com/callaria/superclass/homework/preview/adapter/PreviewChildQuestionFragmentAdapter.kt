/*
 * Pages through the sub-questions of one compound question. Each page is a
 * NormalQuestionDetailFragment built with the sub-question, the parent's position, true, and the
 * page's own index. A null list gives no pages.
 */
package com.callaria.superclass.homework.preview.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.homework.preview.fragment.NormalQuestionDetailFragment

class PreviewChildQuestionFragmentAdapter(
    private val manager: FragmentManager,
    private val questionInfos: List<CommonSingleQuestionInfo>?,
    private val compoundQuestionPosition: Int
) : FragmentStatePagerAdapter(manager) {

    override fun getCount() = if (null == questionInfos) 0 else questionInfos.size

    /**
     * A new fragment is built whenever the pager asks for a position. Saved page state is restored
     * by FragmentStatePagerAdapter.
     */
    override fun getItem(position: Int): Fragment {
        val singleQuestionInfo = questionInfos?.get(position)
        return NormalQuestionDetailFragment.newInstance(
            singleQuestionInfo,
            compoundQuestionPosition,
            true,
            position
        )
    }
}
