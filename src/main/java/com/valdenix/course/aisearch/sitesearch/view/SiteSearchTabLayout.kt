/*
 * Fills a TabLayout with CustomSearchTabView tabs built from a SearchTab list and reacts to
 * selection changes. On each selection it sets the shared isIntervalClick flag to whether the jump
 * skipped at least one tab, and remembers the new position. It marks the view selected and sets
 * the shared currentPageState to the SearchPageEnum whose code matches the tab's moduleCode, then
 * calls allTabShow. Unselected tabs get unSelect, and reselection does nothing.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.util.AttributeSet
import com.valdenix.course.aisearch.api.model.SearchTab
import com.valdenix.course.data.SearchPageEnum
import com.valdenix.course.statistic.allTabShow
import com.valdenix.course.ui.view.CustomSearchTabView
import com.valdenix.course.util.currentPageState
import com.valdenix.course.util.isIntervalClick
import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

class SiteSearchTabLayout @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {

    // 记录上一次选中的tab
    private var currentPosition = 0

    init {

        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                val customView = tab.customView
                if (customView is CustomSearchTabView) {
                    val currentView = customView
                    //当前点击position跟上一次position相差大于1时记为间隔点击
                    isIntervalClick = abs(currentView.position - currentPosition) > 1
                    currentPosition = currentView.position
                    currentView.select()
                    // 设置当前模块状态
                    applyModuleState(currentView.moduleCode)
                }
            }

            override fun onTabUnselected(tab: Tab) {
                (tab.customView as? CustomSearchTabView)?.unSelect()
            }

            override fun onTabReselected(tab: Tab) = Unit
        })
    }

    private fun applyModuleState(moduleCode: String) {
        // If no entry matches, currentPageState keeps its previous value, but allTabShow still
        // runs.
        for (page in SearchPageEnum.values()) {
            if (page.code == moduleCode) {
                currentPageState = page
            }
        }
        allTabShow(context)
    }

    /**
     * 为每个tab item 设置内容
     */
    fun initTabs(tabList: List<SearchTab>) {
        // Earlier tabs are cleared so that each tab's position i matches its index in tabList.
        removeAllTabs()
        for (i in tabList.indices) {
            val tab = newTab()
            val title = tabList[i].title
            val moduleCode = tabList[i].moduleCode
            val customView = CustomSearchTabView(context, null, 0, title, moduleCode, i)
            tab.customView = customView
            addTab(tab)
            // The first tab's view is marked selected here, which matches currentPosition's
            // starting value of 0.
            if (i == 0) {
                (tab.customView as CustomSearchTabView).select()
            }
        }
    }

}
