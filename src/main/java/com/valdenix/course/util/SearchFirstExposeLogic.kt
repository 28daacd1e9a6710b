/*
 * Decides, per search tab (searchType), whether each item keyed by moduleCode and position was
 * first shown before the user scrolled that tab. Items recorded before setScrollState for that tab
 * get FirstExpose, and items first recorded after it get NotFirstExpose. Both maps live in this
 * singleton until reset clears them.
 */
package com.valdenix.course.util

import com.valdenix.course.api.model.StorageStaticalItemData
import com.callaria.superclass.ui.expose.FirstExposeEnum

object SearchFirstExposeLogic {
    /** 记录那些Tab是否滑动过位置 */
    private val scrollStates = mutableMapOf<Int, Boolean>()

    /** 记录哪些位置的Item曝光过 */
    private val exposeItems = mutableMapOf<Int, MutableList<StorageStaticalItemData>>()

    /**
     * 查询当前Tab有没有发生过滑动，如果发生返回true
     */
    private fun hasScrolled(searchType: Int): Boolean {
        return scrollStates[searchType] == true
    }

    /**
     * Finds or creates the entry for this item. Before scrolling it is marked FirstExpose; after
     * scrolling only a None result is changed to NotFirstExpose, so an item seen before scrolling
     * keeps FirstExpose.
     */
    private fun recordExpose(searchType: Int, position: Int, moduleCode: String) {
        val items = exposeItems[searchType] ?: mutableListOf()
        val item = items.firstOrNull { it.moduleCode == moduleCode && it.position == position }
            .takeIf { it != null }
            ?: StorageStaticalItemData(moduleCode, position).also { items.add(it) }
        if (!hasScrolled(searchType)) {
            item.firstExposeResult = FirstExposeEnum.FirstExpose
        } else if (item.firstExposeResult == FirstExposeEnum.None) {
            item.firstExposeResult = FirstExposeEnum.NotFirstExpose
        }
        // Writes the list back so a newly created list is kept in the map.
        exposeItems[searchType] = items
    }

    /**
     * 获取Item的曝光状态，如果是初次曝光，则记录曝光的状态为FirstExpose
     */
    fun getFirstExposeMapValue(searchType: Int, position: Int, moduleCode: String): FirstExposeEnum {
        recordExpose(searchType, position, moduleCode)
        return exposeItems[searchType]?.firstOrNull { it.moduleCode == moduleCode && it.position == position }?.firstExposeResult
            ?: FirstExposeEnum.None
    }

    /**
     * 重置
     */
    fun reset() {
        scrollStates.clear()
        exposeItems.clear()
    }

    /**
     * 设置Tab的滚动状态为滑动过
     */
    fun setScrollState(searchType: Int) {
        scrollStates[searchType] = true
    }

}
