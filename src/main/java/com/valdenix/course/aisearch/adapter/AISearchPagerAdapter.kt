/*
 * Supplies ViewPager2 with a new fragment per page: position 0 gets the search fragment built from
 * the host activity, and position 1 gets a TutorModelFragment.
 */
package com.valdenix.course.aisearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valdenix.course.aisearch.activity.AISearchActivity
import com.valdenix.course.aisearch.fragment.AISearchFragment
import com.valdenix.course.aisearch.tutor.TutorModelFragment

class AISearchPagerAdapter(val activity: FragmentActivity, val pageSize: Int) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pageSize

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // The cast requires the host to be an AISearchActivity. Any pageSize above 2 makes
            // createFragment throw for position 2 and beyond.
            0 -> AISearchFragment.newInstance(activity as AISearchActivity)
            1 -> TutorModelFragment()
            else -> throw IllegalArgumentException("Invalid position $position")
        }
    }
}
