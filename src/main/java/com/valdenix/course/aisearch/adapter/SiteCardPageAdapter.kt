/*
 * Supplies ViewPager2 with one fragment per search tab, a teacher or a course list, and gives each
 * fragment the shared card data. updateData replaces the tabs and the card data and bumps a
 * generation counter. Item IDs carry that generation in their upper 32 bits and the position in
 * their lower bits, so after an update every old ID fails containsItem, and FragmentStateAdapter
 * recreates the fragments instead of reusing fragments built from stale tabs.
 */
package com.valdenix.course.aisearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.aisearch.sitesearch.SearchPageEnum
import com.valdenix.course.aisearch.sitesearch.fragment.SiteSearchCourseLoadMoreFragment
import com.valdenix.course.aisearch.sitesearch.fragment.SiteSearchTeacherLoadMoreFragment

class SiteCardPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val tabs = mutableListOf<SearchTab>()
    private var cardData: AISearchModuleInfo? = null
    private var generation = 0L

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        // For example, generation 3 and position 2 give (3 shl 32) or 2 = 12,884,901,890.
        // Positions are non-negative, so toLong adds no sign bits to the upper half.
        return (generation shl 32) or position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Both halves must match: an ID from generation 2 fails once the generation is 3, and the
        // lower 32 bits must also fall within the current tab count.
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        val item = tabs[position]
        // Any tab type other than teacher or course gets a blank Fragment.
        return when (item.type) {
            SearchPageEnum.TEACHER.type -> {
                val fragment = SiteSearchTeacherLoadMoreFragment.newInstance(-1, false, "", item.teacherList)
                fragment.setCardData(cardData)
                fragment
            }

            SearchPageEnum.COURSE.type -> {
                val fragment = SiteSearchCourseLoadMoreFragment.newInstance(-1, false, "", item.courseList)
                fragment.setCardData(cardData)
                fragment
            }

            else -> Fragment()
        }
    }

    fun updateData(tabList: List<SearchTab>, cardData: AISearchModuleInfo? = null) {
        this.cardData = cardData
        // The counter is bumped before notifyDataSetChanged, so the rebuild that follows sees only
        // new IDs.
        generation++
        tabs.clear()
        tabs.addAll(tabList)
        notifyDataSetChanged()
    }
}
