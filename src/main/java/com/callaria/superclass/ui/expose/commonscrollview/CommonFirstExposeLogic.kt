/*
 * Keeps process-wide state per uuid: a scrolled flag and one record per moduleCode and position.
 * An item first checked before any scroll is recorded as first-screen; one first checked while
 * scrolled is fixed as not first-screen. For example, position 0 checked unscrolled gives true;
 * after setScrollState, position 5 gives false while position 0 still gives true.
 */
package com.callaria.superclass.ui.expose.commonscrollview

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.expose.FirstExposeEnum

/**
 * 按uuid记录滚动状态及各item(moduleCode + position)是否属于首屏曝光
 * */
object CommonFirstExposeLogic {
    private const val TAG = "CommonFirstExposeLogic"
    private val scrollStateMap = mutableMapOf<String, Boolean>()
    private val itemsByUuid = mutableMapOf<String, MutableList<StorageStaticalItemData>>()

    private fun isScrolling(uuid: String): Boolean = scrollStateMap[uuid] ?: false

    private fun updateFirstExposeResult(uuid: String, position: Int, moduleCode: String) {
        // A fresh list is only kept because it is stored back into the map at the end of this
        // method.
        val items = itemsByUuid[uuid] ?: mutableListOf()
        val item = items.firstOrNull { it.moduleCode == moduleCode && it.position == position }
            ?: StorageStaticalItemData(moduleCode, position).also { items.add(it) }

        // Not scrolling overwrites any earlier result, so after reset an item that was
        // NotFirstExpose becomes FirstExpose when checked again.
        if (!isScrolling(uuid)) {
            // 未滚动时视为首屏曝光
            item.firstExposeResult = FirstExposeEnum.FirstExpose
        } else if (item.firstExposeResult == FirstExposeEnum.None) {
            // 仅需要初始化结果，已有结果的无需再刷新
            item.firstExposeResult = FirstExposeEnum.NotFirstExpose
        }

        itemsByUuid[uuid] = items
    }

    fun setScrollState(uuid: String) {
        scrollStateMap[uuid] = true
    }

    fun isFirstExpose(uuid: String, position: Int, moduleCode: String): Boolean {
        updateFirstExposeResult(uuid, position, moduleCode)
        val items = itemsByUuid[uuid]
        val firstExposeResult = items?.firstOrNull { it.moduleCode == moduleCode && it.position == position }?.firstExposeResult ?: FirstExposeEnum.None
        val result = firstExposeResult.state
        MyLogger.d(TAG, "isFirstExpose: $result uuid = $uuid position = $position moduleCode = $moduleCode")

        return result
    }

    /**
     * Clears only the scroll flag; item records are kept.
     */
    fun reset(uuid: String) {
        scrollStateMap[uuid] = false
    }
}
