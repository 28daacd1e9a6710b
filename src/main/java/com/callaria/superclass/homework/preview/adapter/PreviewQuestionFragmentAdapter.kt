/*
 * Supplies ViewPager pages for a list of questions and builds a detail fragment for each one. The
 * fragment type depends on whether the question has sub-questions. setData swaps the list, and
 * because getItemPosition always returns POSITION_NONE, the pager drops and rebuilds every page
 * after notifyDataSetChanged. The page the pager marks as primary is stored so callers can reach
 * the visible fragment through getPrimaryItem.
 */
package com.callaria.superclass.homework.preview.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.homework.preview.fragment.CompoundQuestionDetailFragment
import com.callaria.superclass.homework.preview.fragment.NormalQuestionDetailFragment
import com.callaria.superclass.homework.preview.fragment.QuestionDetailFragment

class PreviewQuestionFragmentAdapter(private var fm: FragmentManager, private var data: List<CommonSingleQuestionInfo>?) : FragmentStatePagerAdapter(fm) {
    /**
     * Stays null until the pager first sets a primary item that is a QuestionDetailFragment.
     */
    private var primaryFragment: QuestionDetailFragment? = null

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    /**
     * A question with a null or empty subQuestionList gets a normal fragment with false and -1,
     * and any other question gets a compound fragment. A null list still yields a normal fragment
     * with null info.
     */
    override fun getItem(position: Int): Fragment {
        if (data != null) {
            val commonSingleQuestionInfo = data?.get(position)
            if (commonSingleQuestionInfo?.subQuestionList.isNullOrEmpty()) {
                return NormalQuestionDetailFragment.newInstance(commonSingleQuestionInfo, position, false, -1)
            } else { // 有子题，复合题
                return CompoundQuestionDetailFragment.newInstance(commonSingleQuestionInfo, position)
            }
        } else {
            return NormalQuestionDetailFragment.newInstance(null, position, false, -1)
        }
    }

    fun getPrimaryItem(): QuestionDetailFragment? {
        return primaryFragment
    }

    fun setData(data: List<CommonSingleQuestionInfo>?) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Any object that is not a QuestionDetailFragment leaves the previously stored page in place.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is QuestionDetailFragment) {
            primaryFragment = obj
        }
    }
}
