/*
 * Shows a row of search tabs built from a list of SearchTab items, each drawn by a
 * CustomSearchTabView that carries its list index and module code. initTabs rebuilds the row. The
 * selection listener then compares the new index with currentPosition to set the shared
 * isIntervalClick flag, switches the views' selected look, and maps the module code to a
 * SearchPageEnum stored in currentPageState before calling allTabShow.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import com.valdenix.course.api.model.SearchTab
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.statistic.allTabShow
import com.valdenix.course.util.currentPageState
import com.valdenix.course.util.isIntervalClick
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

class SearchTabLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
): TabLayout(context, attributeSet, defStyle) {

    /**
     * Index of the last selected tab, starting at 0 to match the first tab that initTabs
     * highlights.
     */
    private var currentPosition = 0

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                val customView = tab.customView
                if (customView is CustomSearchTabView) {
                    val view = customView
                    // Example: going from position 0 to 2 gives abs(2 - 0) = 2 > 1, so the flag is
                    // true; going from 1 to 2 gives 1, so it is false.
                    isIntervalClick = abs(view.position - currentPosition) > 1
                    // Updated only after the comparison, so the next selection is measured against
                    // this one.
                    currentPosition = view.position
                    view.select()
                    // 切换tab
                    selectModulePage(view.moduleCode)
                }
            }

            override fun onTabUnselected(tab: Tab) {
                val customView = tab.customView
                if (customView is CustomSearchTabView) {
                    customView.unSelect()
                }
            }

            override fun onTabReselected(tab: Tab) {
            }
        })
    }

    /**
     * 根据科目切换页面
     */
    private fun selectModulePage(moduleCode: String) {
        // If several entries share the code, the last one wins; if none match, currentPageState
        // keeps its old value and allTabShow still runs.
        SearchPageEnum.values().forEach {
            if (it.code == moduleCode) {
                currentPageState = it
            }
        }
        allTabShow(context)
    }

    fun initTabs(tabList: List<SearchTab>) {
        // Clears earlier tabs so that repeated calls replace the row instead of appending to it.
        removeAllTabs()
        for (i in tabList.indices) {
            val tab = newTab()
            // The index and module code stored here are what the selection listener reads back.
            tab.customView = CustomSearchTabView(context, title = tabList[i].title, position = i, moduleCode = tabList[i].moduleCode)
            addTab(tab)
            if (i == 0) {
                (tab.customView as CustomSearchTabView).select()
            }
        }
    }
}
