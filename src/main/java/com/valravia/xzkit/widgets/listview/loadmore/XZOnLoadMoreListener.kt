package com.valravia.xzkit.widgets.listview.loadmore

/**
 * Called when the list wants its next page.
 */
fun interface XZOnLoadMoreListener {
    fun onLoadMore()
}
