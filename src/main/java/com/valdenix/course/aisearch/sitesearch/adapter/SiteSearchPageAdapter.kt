/*
 * Supplies one pager fragment per search tab. It picks the fragment class from the tab's type and
 * passes each fragment the current search word.
 */
package com.valdenix.course.aisearch.sitesearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.sitesearch.SearchPageEnum
import com.valdenix.course.aisearch.sitesearch.fragment.SiteSearchCourseLoadMoreFragment
import com.valdenix.course.aisearch.sitesearch.fragment.SiteSearchTeacherLoadMoreFragment

class SiteSearchPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabs: ArrayList<SearchTab> = ArrayList()

    private var searchWord = ""

    override fun createFragment(position: Int): Fragment {
        val searchTab = tabs[position]
        // Type 2 gives a teacher fragment and type 1 a course fragment; any other type gives a
        // blank Fragment.
        return when (searchTab.type) {
            SearchPageEnum.TEACHER.type -> {
                SiteSearchTeacherLoadMoreFragment.newInstance(searchTab.type, true, searchWord)
            }
            SearchPageEnum.COURSE.type -> {
                SiteSearchCourseLoadMoreFragment.newInstance(searchTab.type, true, searchWord)
            }
            else -> Fragment()
        }

    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    fun updateData(tabList: List<SearchTab>, searchWord: String) {
        // The word is stored before notifying, so fragments created after this call receive it.
        this.searchWord = searchWord
        // Tabs are copied into the adapter's own list, so later changes to the caller's list are
        // not seen.
        tabs.clear()
        tabs.addAll(tabList)
        notifyDataSetChanged()
    }
}
