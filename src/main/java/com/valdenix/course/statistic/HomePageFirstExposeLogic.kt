package com.valdenix.course.statistic

import com.valdenix.course.api.model.StorageStaticalItemData
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.ui.expose.FirstExposeEnum

/**
 * State lives only in memory, keyed by tab id. reset(-2) clears all of it.
 */
object HomePageFirstExposeLogic {
    private val TAG = "HomePageFirstExposeLogic"

    /** 标记每个 tab 的滑动状态 */
    private val scrollStates = mutableMapOf<Int, Boolean>() // tabId -> hasScrolled

    /** 保存曝光状态
     * 数据结构：
     * - 第一层 Map 的 Key：subjectId（Int）
     * - 第二层 List 的元素：StorageStaticalItemData 对象，每个对象包含：
     *   - moduleCode：模块标识
     *   - position：位置
     *   - firstExposeResult：曝光状态
     * **/
    private val exposedItems =
        mutableMapOf<Int, MutableList<StorageStaticalItemData>>() // tabId -> list of exposed items

    /**
     * 检测给定 tabId 的 item 是否是首次曝光
     * @param subjectId 当前 tab id
     * @param position 当前 item 位置
     * @param moduleCode 当前模块编码
     * @sample: 假设tabId=0 的 Recyclerview 中有 4 个模块，模块编码分别是 100/200/300/400
     * 第一次曝光的规则为：
     * 1，当用户进入 tabId=0 tab 时，首先曝光模块 100/200/300/400，且都为第一次曝光
     * 2，用户向上或向下滑动，如果曝光了模块 500/600/700/800，也为第一次曝光，后面的逻辑和模块 100/200/300/400 一样；如果用户来回滑动重新曝光了模块100/200/300/400，均不会记录为第一次曝光
     * 3，经过1，2 后，用户再次滑动回到顶部，重新曝光了模块100/200/300/400，均不会记录为第一次曝光
     * 4，进入 tabid=1 后重复 1，2，3
     * @thought:  1，内存中保存每个 tab 是否滑动过的状态
     *            2，内存中保存每个 tab 已曝光的模块
     */
    fun isFirstExpose(subjectId: Int, position: Int, moduleCode: String): Boolean {
        // 无论是否滑动过，都记录曝光信息
        recordExposure(subjectId, position, moduleCode)
        // recordExposure has just added this entry, so the lookup finds it and None is only a
        // fallback.
        val exposedItems =
            exposedItems[subjectId]?.find { it.moduleCode == moduleCode && it.position == position }
        val firstExpose = exposedItems?.firstExposeResult ?: FirstExposeEnum.None
        MyLogger.d(
            "HomePageFirstExposeLogic",
            "isFirstExpose: ${firstExpose.state} subjectId = $subjectId position = $position moduleCode = $moduleCode"
        )
        return firstExpose.state
    }

    /** 记录曝光信息，无论是否滑动过 **/
    private fun recordExposure(subjectId: Int, position: Int, moduleCode: String) {
        // A tab seen for the first time gets a fresh list, which is stored back at the end.
        val items = exposedItems[subjectId] ?: mutableListOf()
        // 从 items 中找出 moduleCode + position 的 item 是否存在
        val item = items.find { it.moduleCode == moduleCode && it.position == position } ?: StorageStaticalItemData(
            moduleCode = moduleCode, position = position
        ).apply {
            // Entries are keyed by moduleCode plus position, so the same module at another
            // position is a separate entry.
            items.add(this)
        }
        // 如果是第一次滑动，则标记为首次曝光;如果非第一次滑动，更新曝光状态
        if (!isScrolled(subjectId)) {
            // Until the tab scrolls, every call sets FirstExpose, even for an item already
            // recorded. After scrolling, only entries still at None become NotFirstExpose, and an
            // earlier FirstExpose is kept.
            item.firstExposeResult = FirstExposeEnum.FirstExpose
        } else if (item.firstExposeResult == FirstExposeEnum.None) {
            // 首次曝光非首次滑动，firstExposeResult 更新为非首次曝光
            item.firstExposeResult = FirstExposeEnum.NotFirstExpose
        }
        this.exposedItems[subjectId] = items
    }

    private fun isScrolled(subjectId: Int): Boolean {
        return scrollStates[subjectId] ?: false
    }

    /** 在特定的 tabId 下滑动事件发生时调用 */
    fun setScrollState(subjectId: Int) {
        scrollStates[subjectId] = true
    }

    /** 重置状态 如果传入-2，表示清除全部状态，否则更新当前 tab 的状态标记为未滑动过 **/
    fun reset(subjectId: Int = -2) {
        // Every reset, for one tab or all, also clears intervalClick.
        HomePageExposeLogic.Companion.isIntervalClick = false
        if (subjectId == -2) {
            scrollStates.clear()
            exposedItems.clear()
        } else {
            // A single-tab reset only marks it unscrolled and keeps its items, so their next
            // exposures are set back to FirstExpose.
            scrollStates[subjectId] = false
        }
    }
}
