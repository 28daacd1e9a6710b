package com.valdenix.course.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.api.model.SearchModule
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.ui.adapter.SearchMainAdapter

/**
 * 查找数组中的最大值
 */
private fun findMaxValue(array: IntArray): Int {
    // For an empty array this stays Integer.MIN_VALUE, which the range check below turns into
    // false.
    var maxNum = Integer.MIN_VALUE
    for (value in array) {
        if (value > maxNum) {
            maxNum = value
        }
    }
    return maxNum
}

/**
 * 判断是否加载完成展示底部
 */
internal fun isBottomTipShown(
    findLastVisibleItemPositions: IntArray,
    layoutManager: StaggeredGridLayoutManager,
    recyclerView: RecyclerView
): Boolean {
    val findLastVisibleItemPosition = findMaxValue(findLastVisibleItemPositions)
    val totalItemCount = layoutManager.itemCount
    val spanCount = layoutManager.spanCount
    val adapter = recyclerView.adapter

    val isBottomTipShow = if (adapter is SearchMainAdapter) {
        val list = adapter.getList()
        // Negative or stale positions are rejected here before the list is indexed.
        if (findLastVisibleItemPosition in 0 until list.size) {
            list[findLastVisibleItemPosition].moduleCode == SearchViewEnum.BOTTOM_TIP
        } else {
            false
        }
    } else {
        false
    }
    // With 20 items and 2 spans, this holds from position 18 on, and only if that item is the
    // bottom tip.
    return findLastVisibleItemPosition >= totalItemCount - spanCount && isBottomTipShow
}
