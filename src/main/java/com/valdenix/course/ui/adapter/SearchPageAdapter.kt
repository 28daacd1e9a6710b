/*
 * Supplies one fragment per SearchTab for a ViewPager2, choosing the fragment class from the tab
 * type. updateData replaces the tab list and refreshes the pager. createFragment indexes that list
 * by position, so the list must be filled before pages are requested.
 */
package com.valdenix.course.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.api.model.SearchTab
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.ui.fragment.SearchLoadMoreFragment
import com.valdenix.course.ui.fragment.SearchMainFragmentV2

class SearchPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val keyword = ""
    private var searchDao: SearchDao? = null
    private val tabs = mutableListOf<SearchTab>()

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return when (tab.type) {
            // The two course tab types share SearchLoadMoreFragment and differ only in the boolean
            // flag passed to it; every other type gets SearchMainFragmentV2.
            SearchPageEnum.CLAZZ_SYSTEM.type -> {
                SearchLoadMoreFragment.newInstance(tab.type, false, tab.bottomTip)
            }

            SearchPageEnum.CLAZZ_OPEN.type -> {
                SearchLoadMoreFragment.newInstance(tab.type, true, tab.bottomTip)
            }

            else -> {
                SearchMainFragmentV2.newInstance(keyword, tab.type, tab.bottomTip)
            }
        }
    }

    override fun getItemCount(): Int = tabs.size

    fun updateData(tabList: List<SearchTab>, searchDao: SearchDao) {
        tabs.clear()
        tabs.addAll(tabList)
        this.searchDao = searchDao
        notifyDataSetChanged()
    }
}
