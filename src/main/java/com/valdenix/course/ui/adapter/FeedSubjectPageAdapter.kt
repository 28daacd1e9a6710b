/*
 * Feeds ViewPager2 pages from a list of tab items, with subclasses building each page in
 * provideFragment. Stable ids are each tab's channelId offset by a constant, so
 * FragmentStateAdapter can keep or drop page fragments when updateData swaps the list. Each new
 * page receives the user's followed subject ids as they stand when it is created.
 */
package com.valdenix.course.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdenix.course.data.FeedTabItemData
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.logger.MyLogger

abstract class FeedSubjectPageAdapter(private val parentFragment: Fragment) :
    FragmentStateAdapter(parentFragment) {
    private var firstFragment: Fragment? = null
    private val tabItems = arrayListOf<FeedTabItemData>()
    /**
     * getItemId and containsItem must share this mapping, or the adapter would treat live pages as
     * removed. Example: channelId 3 gives id 13.
     */
    private fun toItemId(itemId: Long): Long {
        return itemId + 10
    }

    override fun containsItem(itemId: Long): Boolean {
        return tabItems.any { toItemId(it.channelId) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        MyLogger.d(TAG, "createFragment: $position subjects.size: ${tabItems.size}")
        if (position in tabItems.indices) {
            val data = tabItems[position]
            // A fresh copy on each call, so pages made earlier do not see later changes to the
            // followed subjects.
            val subjectIds = arrayListOf<Long>()
            //获取所有已关注的科目id
            val userSubjects = SubjectInterestedManager.userSubjects
            userSubjects.mapTo(subjectIds) { it.toLong() }
            val fragment = provideFragment(data, position, subjectIds, data.pageType)
            if (position == 0) {
                firstFragment = fragment
            }
            return fragment
        }
        // A position outside the tabs gets an empty placeholder fragment instead of an exception.
        return Fragment()
    }

    abstract fun provideFragment(subject: FeedTabItemData, position: Int, subjectIds: List<Long>, pageType: Int): Fragment

    override fun getItemCount(): Int {
        MyLogger.d(TAG, "getItemCount: ${tabItems.size}")
        return tabItems.size
    }

    override fun getItemId(position: Int): Long {
        return toItemId(tabItems[position].channelId)
    }

    fun updateData(interestSubjects: List<FeedTabItemData>) {
        tabItems.clear()
        tabItems.addAll(interestSubjects)
        MyLogger.d(TAG, "updateData: ${tabItems.size}")
        notifyDataSetChanged()
    }

    private companion object {
        private const val TAG = "FeedSubjectPageAdapter"
    }
}
