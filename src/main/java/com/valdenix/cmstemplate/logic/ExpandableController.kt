package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.data.ExpandableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class ExpandableController<T : ExpandableItem<T>>(list: List<T> = emptyList()) {

    private var items: MutableList<T> = list.toMutableList()

    private val listChannel = Channel<List<T>>()

    val expandableList: Flow<List<T>> =
        flow {
            coroutineScope {
                // A rendezvous send suspends until a receiver arrives, so it runs in its own
                // coroutine; sending before emitAll starts would never return.
                launch(Dispatchers.Default) {
                    // A snapshot copy, so later edits to items do not change a list already
                    // emitted.
                    listChannel.send(items.toList())
                }
                emitAll(listChannel)
            }
        }

    // 折叠逻辑
    private fun collapse(targetItem: T): Int {
        if (targetItem.subItems.isEmpty()) return 0
        var count = 0
        // Expanded children are collapsed first so their own rows go too. For example, two
        // children, one expanded with three rows, returns 5.
        targetItem.subItems.forEach {
            if (it.isExpanded) {
                count += collapse(it)
            }
            items.remove(it)
            count++
        }
        targetItem.isExpanded = false
        return count
    }

    // 展开逻辑
    private fun expand(position: Int, targetItem: T, destination: MutableList<T>): Int {
        if (!targetItem.canExpand) return 0

        // Children go directly after the parent row. The return value is the number of rows
        // inserted.
        destination.addAll(position + 1, targetItem.subItems)

        targetItem.isExpanded = true

        return targetItem.subItems.size
    }

    /**
     * 核心逻辑：对传入的新列表应用展开状态。
     * 它通过比较 `uniqueId` 来判断哪些项目之前是展开的，并递归地展开它们。
     *
     * @param newList 新提交的列表。
     * @return 一个经过展开状态调整后的新列表。
     */
    private fun preserveExpandedState(newList: List<T>): MutableList<T> {

        // 1. 从当前列表中收集所有已展开项目的 uniqueId。
        // `filter` 保留所有已展开且ID有效的项目，`map` 提取它们的ID。
        val expandedIds = items.filter { it.uniqueId != "NO_UNIQUE_ID" && it.isExpanded }.map { it.uniqueId }

        // 2. 基于新列表创建一个可修改的副本，用于执行展开操作。
        val resultList = newList.toMutableList()

        // 3. 启动递归函数，处理从根节点开始的展开。
        expandRecursively(resultList, newList, expandedIds)

        return resultList
    }

    /**
     * 递归地展开列表中的项目。
     *
     * @param destination 正在被修改的目标列表（即 `resultList`）。
     * @param source 用于查找可展开项目的源列表（顶层为 `newList`，递归时为子项列表）。
     * @param expandedIds 需要被展开的项目的 `uniqueId` 列表。
     */
    private fun expandRecursively(destination: MutableList<T>, source: List<T>, expandedIds: List<String>) {
        // 1. 遍历 `source` 列表，查找所有应该被展开的父项。
        //    添加子项时 `destination` 会变化，所以每次展开前都要重新获取父项的位置。
        source.forEach { item ->
            // 2. 检查当前项目是否可展开，并且其 ID 是否存在于 `expandedIds` 列表中。
            if (item.canExpand && expandedIds.contains(item.uniqueId)) {

                // 3. 找到这个父项在 `destination` 列表中的 *当前* 位置。
                val parentPosition = destination.indexOf(item)

                // 4. 使用现有的 expand 方法来添加子项并设置父项的展开状态。
                expand(parentPosition, item, destination)

                // 5. 对刚刚添加的子列表执行递归调用，继续查找需要展开的孙子项。
                expandRecursively(destination, item.subItems, expandedIds)
            }
        }
    }

    /**
     * 提交新的数据列表。
     *
     * 工作流程如下：
     * 1. 接收一个新的数据列表 (`list`)。
     * 2. 调用 `preserveExpandedState` 方法，根据 `uniqueId` 恢复之前已展开项目的展开状态。
     * 3. 将恢复了展开状态的列表发送到 `expandableList`。
     *
     * @param list 即将显示在列表中的新数据源。
     */
    fun submitList(list: List<T>) {
        // 核心步骤：在发送之前，对传入的列表应用展开状态。
        items = preserveExpandedState(list)
        // trySend never suspends. On this unbuffered channel the list is delivered only if a
        // collector is already waiting to receive. All collectors share one channel, so each list
        // reaches just one of them.
        listChannel.trySend(items.toList())
    }

    /**
     * 切换指定位置项目的展开或折叠状态。
     *
     * 工作流程是：
     * 1. 接收要操作的位置 (`position`)。
     * 2. 在当前列表上执行展开或折叠逻辑。
     * 3. 如果列表有实质性变化，则将新列表发送到 `expandableList`。
     *
     * @param position 要展开或折叠的项目在 *当前展开列表* 中的位置。
     */
    fun toggleExpand(position: Int) {
        if ((position < 0) || (position >= items.size)) {
            return // 保证position在合法范围内，否则直接返回。
        }

        val targetItem = items[position]
        // layoutCount is the number of rows inserted or removed. It is 0 for a leaf or an item
        // that cannot expand.
        val layoutCount = if (!targetItem.isExpanded) {
            expand(position, targetItem, items)
        } else {
            collapse(targetItem)
        }

        // 仅当列表内容确实发生变化时（即插入或删除了项目），才发送更新。
        if (layoutCount > 0) {
            listChannel.trySend(items.toList())
        }
    }

}
