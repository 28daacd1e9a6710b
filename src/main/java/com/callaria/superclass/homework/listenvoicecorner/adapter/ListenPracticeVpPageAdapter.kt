/*
 * Builds a ViewPager's pages from tabList: the page count is the list size, and each page is a new
 * ListenPracticeListFragment for that entry and gradeId. FragmentStatePagerAdapter may destroy
 * off-screen pages and keep only their saved state, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * resumes only the page on screen.
 */
package com.callaria.superclass.homework.listenvoicecorner.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.ui.fragment.ListenPracticeListFragment

/**
 * 听力练习主页的分页适配器: one page a difficulty level of tabList (1, 2, 3), each a practice list of
 * that level for the chosen grade.
 */
class ListenPracticeVpPageAdapter(
    private val context: Context,
    manager: FragmentManager,
    private val tabList: List<Int>,
    private val gradeId: String
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
        ListenPracticeListFragment.newInstance(tabList[position], gradeId)

    override fun getCount(): Int = tabList.size

    override fun getPageTitle(position: Int): CharSequence =
        when (tabList[position]) {
            // Any value other than 1 or 2, not just 3, falls to the else branch and gets the hard
            // title.
            1 -> context.getString(R.string.str_listen_practice_level_easy)
            2 -> context.getString(R.string.str_listen_practice_level_middle)
            else -> context.getString(R.string.str_listen_practice_level_hard)
        }
}
