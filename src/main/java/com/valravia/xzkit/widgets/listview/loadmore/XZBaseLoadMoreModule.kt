/*
 * Tracks the load-more footer row of an XZListViewAdapter: whether the row exists, which state it
 * shows, and when to ask the listener for the next page. The row exists only when a listener is
 * set, loading is enabled, the list has cells, and the status is not an End that was asked to hide
 * it. hasLoadMoreView combines these checks. autoLoadMore receives positions and fires once a
 * position nears the end while the status is Complete. setupViewHolder makes taps on the row
 * retry. Callers report each page result through loadMoreComplete, loadMoreEnd or loadMoreFail,
 * and each of these updates the status and notifies the adapter at getLoadMorePosition.
 */
package com.valravia.xzkit.widgets.listview.loadmore

import android.view.View
import com.valravia.xzkit.widgets.listview.XZBaseViewHolder
import com.valravia.xzkit.widgets.listview.XZListViewAdapter
import com.lantelor.base.log.XZLog

/**
 * loadMore 实现的核心类
 */
open class XZBaseLoadMoreModule<T>(listViewAdapter: XZListViewAdapter<T>) {

    private var mLoadMoreListener: XZOnLoadMoreListener? = null
    private val listViewAdapter: XZListViewAdapter<T> =  listViewAdapter
    var loadMoreStatus: XZLoadMoreStatus = XZLoadMoreStatus.Complete
        private set
    var loadMoreView: XZBaseLoadMoreView = XZLoadMoreModuleConfig.defLoadMoreView

    /**
     * 提前加载更多 默认当为一时
     **/
    var preLoadNumber: Int = 1
        set(value) {
            // Values of 1 or less are ignored, so the threshold never drops below its default of
            // 1.
            if (value > 1) {
                field = value
            }
        }

    var isEnableLoadMore: Boolean = false
        set(value) {
            // Footer presence is compared before and after the change, so the adapter gets one
            // insert, one removal, or nothing when presence stays the same.
            val oldHasLoadMore = hasLoadMoreView()
            field = value
            val newHasLoadMore = hasLoadMoreView()
            if (oldHasLoadMore) {
                if (!newHasLoadMore) {

                    listViewAdapter.notifyItemRemoved(getLoadMorePosition())

                }
            } else {
                if (newHasLoadMore) {
                    loadMoreStatus = XZLoadMoreStatus.Complete
                    listViewAdapter.notifyItemInserted(getLoadMorePosition())
                }
            }
        }

    /**
     * 设置点击 loadMore "已经加载完毕"后是否可以再次点击
     *
     */
    var enableLoadMoreEndClick: Boolean = false

    // 默认是自动加载更多
    var isAutoLoadMore: Boolean = true;

    var isLoadEndMoreGone: Boolean = false
        private set

    private fun invokeLoadMoreListener(view: View) {
        loadMoreStatus = XZLoadMoreStatus.Loading
        // The status is already Loading before the posted listener runs, so any binds in between
        // are rejected by autoLoadMore.
        view.post {
            mLoadMoreListener?.onLoadMore()
        }
    }

    internal fun autoLoadMore(view: View, position: Int) {
        if (!isAutoLoadMore) {
            return
        }
        if (!hasLoadMoreView()) {
            return
        }
        // Example: with 20 items and preLoadNumber 3, positions 17 and above continue, and lower
        // positions return.
        if (position < listViewAdapter.itemCount - this.preLoadNumber) {
            return;
        }
        if (loadMoreStatus != XZLoadMoreStatus.Complete) {
            return;
        }
        XZLog.d("XZLoadMore"){"LoadMore auto load more, trigger position = $position"}
        invokeLoadMoreListener(view);
    }

    /**
     * 获取loadMoreView所在的位置
     */
    fun getLoadMorePosition(): Int {
        // Returns -1 while the empty view shows. Otherwise the footer follows headers, cells and
        // footers, so 1 + 10 + 1 gives 12.
        if (listViewAdapter.hasEmptyView()) {
            return -1;
        }else{
            return listViewAdapter.headerCount+ listViewAdapter.cellCount + listViewAdapter.footerCount ;
        }
    }

    /**
     * 是否存在load more view
     */
    fun hasLoadMoreView(): Boolean {
        return mLoadMoreListener != null && isEnableLoadMore && !(loadMoreStatus == XZLoadMoreStatus.End && isLoadEndMoreGone) && listViewAdapter.cellCount > 0;
    }

    fun isLoading(): Boolean {
        return loadMoreStatus == XZLoadMoreStatus.Loading
    }

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) {
            return;
        }
        loadMoreStatus = XZLoadMoreStatus.Complete
        listViewAdapter.notifyItemChanged(getLoadMorePosition());
    }

    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) {
            return
        }

        // gone is stored before the status changes, so hasLoadMoreView turns false at once when
        // the End row is hidden.
        isLoadEndMoreGone = gone;
        loadMoreStatus = XZLoadMoreStatus.End
        if (gone) {
            listViewAdapter.notifyItemRemoved(getLoadMorePosition());
        } else {
            listViewAdapter.notifyItemChanged(getLoadMorePosition());
        }
    }

    fun loadMoreFail() {
        if (!hasLoadMoreView()) {
            return
        }
        loadMoreStatus = XZLoadMoreStatus.Fail
        listViewAdapter.notifyItemChanged(getLoadMorePosition());
    }

    internal fun reset() {
        if (mLoadMoreListener != null) {
            // Re-enables loading and returns to Complete, but only when a listener is set.
            isEnableLoadMore = true;
            loadMoreStatus = XZLoadMoreStatus.Complete;
        }
    }

    fun loadMoreToLoading(view: View) {
        // Returns while a request is already running, so a tap cannot start a second one.
        if (loadMoreStatus == XZLoadMoreStatus.Loading) {
            return;
        }
        loadMoreStatus = XZLoadMoreStatus.Loading
        listViewAdapter.notifyItemChanged(getLoadMorePosition());
        invokeLoadMoreListener(view);
    }

    internal fun setupViewHolder(holder: XZBaseViewHolder<T>) {
        holder.itemView.setOnClickListener {
            if (loadMoreStatus == XZLoadMoreStatus.Fail) {
                loadMoreToLoading(holder.itemView);
            } else if (loadMoreStatus == XZLoadMoreStatus.Complete) {
                loadMoreToLoading(holder.itemView)
            } else if (enableLoadMoreEndClick && loadMoreStatus == XZLoadMoreStatus.End) {
                loadMoreToLoading(holder.itemView);
            }
        }
    }

    fun setOnLoadMoreListener(listener: XZOnLoadMoreListener?) {
        mLoadMoreListener = listener
        // The listener is stored first, so the isEnableLoadMore setter can see it and insert the
        // footer.
        isEnableLoadMore = true
    }
    

}
