/*
 * Watches lists laid out by a StaggeredGridLayoutManager for a bottom tip item. One path posts a
 * SearchBottomTipVisibleEvent once, after layout, saying whether the last visible item is both the
 * final adapter item and a BOTTOM_TIP module. The other path adds a scroll listener that uses
 * isBottomTipShown and calls back only when the at-bottom state changes. The initial and atBottom
 * fields are shared by every listener added through the same helper instance, and other layout
 * managers are ignored.
 */
package com.valdenix.course.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.valdenix.course.data.SearchViewEnum
import com.valdenix.course.event.SearchBottomTipVisibleEvent
import com.valdenix.course.ui.adapter.SearchMainAdapter
import org.greenrobot.eventbus.EventBus
import com.valdenix.course.api.model.SearchModule

class RecyclerViewHelper {

    private var initial = true
    private var atBottom = false

    /**
     * 判断RecyclerView内容去是不是只有一屏幕
     */
    fun recyclerContentIsLessThanOneScreen(
        recyclerView: RecyclerView,
        searchType: Int
    ) {
        // Posting defers the check until pending layout has run, so the visible positions reflect
        // the new content.
        recyclerView.post {
            val lm = recyclerView.layoutManager
            if (lm is StaggeredGridLayoutManager) {
                postBottomTipVisible(lm, recyclerView, searchType)
            }
        }
    }

    /**
     * StaggeredGridLayoutManager
     * 判断底部tip是否可见并发送事件
     */
    private fun postBottomTipVisible(
        lm: StaggeredGridLayoutManager,
        recyclerView: RecyclerView,
        searchType: Int
    ) {
        val firstVisiblePositions = lm.findFirstVisibleItemPositions(null)
        val lastVisiblePositions = lm.findLastVisibleItemPositions(null)
        if (firstVisiblePositions?.isNotEmpty() == true && lastVisiblePositions?.isNotEmpty() == true
        ) {
            // This takes the array's last entry rather than its maximum; with per-span positions
            // [7, 6], lastPosition is 6.
            val lastPosition = lastVisiblePositions[lastVisiblePositions.size - 1]
            val isFullVisible = lastPosition == lm.itemCount - 1
            var isVisible = false
            // let also runs when the adapter is null; the type check then fails and isVisible
            // stays false.
            recyclerView.adapter.let {
                if (it is SearchMainAdapter) {
                    val list = it.list
                    if (lastPosition >= 0 && lastPosition < list.size) {
                        isVisible = list[lastPosition].moduleCode == SearchViewEnum.BOTTOM_TIP
                    }
                }
            }
            EventBus.getDefault().post(SearchBottomTipVisibleEvent(searchType, isFullVisible && isVisible, true))
        }
    }

    /**
     * 监听RecyclerView滑动到底部
     */
    fun recyclerViewScrollBottomListener(
        recyclerView: RecyclerView,
        scrollViewAction: (Boolean) -> Unit,
    ) {
        val lm = recyclerView.layoutManager
        // The layout manager is captured once at registration; if it is not staggered, the
        // listener does nothing on every scroll.
        val staggeredGridLayoutManager = if (lm is StaggeredGridLayoutManager) lm else null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                staggeredGridLayoutManager?.let { manager ->
                    val lastPositions = manager.findLastVisibleItemPositions(null)
                    val isNewAtBottom = isBottomTipShown(lastPositions, manager, recyclerView)
                    // The initial flag forces the first scroll to report; after that, only a
                    // change such as false to true triggers scrollViewAction.
                    if (initial || atBottom != isNewAtBottom) {
                        atBottom = isNewAtBottom
                        initial = false
                        scrollViewAction(atBottom)
                    }
                }
            }
        })
    }
}

/**
 * 查找数组中的最大值
 */
private fun findMaxValue(array: IntArray): Int {
    // An empty array returns Integer.MIN_VALUE, which fails the range check in isBottomTipShown,
    // so that check yields false.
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
        if (findLastVisibleItemPosition in 0 until list.size) {
            list[findLastVisibleItemPosition].moduleCode == SearchViewEnum.BOTTOM_TIP
        } else {
            false
        }
    } else {
        false
    }
    // With 20 items, 2 spans and a maximum visible position of 18, 18 >= 18 passes, but the result
    // is true only if item 18 is a BOTTOM_TIP module.
    return findLastVisibleItemPosition >= totalItemCount - spanCount && isBottomTipShow
}
