package com.valravia.xzkit.widgets.listview.loadmore

import android.view.View
import android.view.ViewGroup
import com.valravia.xzkit.widgets.listview.XZBaseViewHolder

/**
 * The load-more row: subclasses give its layout and the four state views inside it; the row shows
 * the one view that matches the module's status.
 */
abstract class XZBaseLoadMoreView {

    abstract fun getRootView(parent: ViewGroup): View

    abstract fun <T> getLoadingView(holder: XZBaseViewHolder<T>): View

    abstract fun <T> getLoadComplete(holder: XZBaseViewHolder<T>): View

    abstract fun <T> getLoadEndView(holder: XZBaseViewHolder<T>): View

    abstract fun <T> getLoadFailView(holder: XZBaseViewHolder<T>): View

    open fun <T> bindLoadMoreStatus(holder: XZBaseViewHolder<T>, position: Int, loadMoreStatus: XZLoadMoreStatus) {
        getLoadingView(holder).visibility = visibleWhen(loadMoreStatus == XZLoadMoreStatus.Loading)
        getLoadComplete(holder).visibility = visibleWhen(loadMoreStatus == XZLoadMoreStatus.Complete)
        getLoadFailView(holder).visibility = visibleWhen(loadMoreStatus == XZLoadMoreStatus.Fail)
        getLoadEndView(holder).visibility = visibleWhen(loadMoreStatus == XZLoadMoreStatus.End)
    }

    private fun visibleWhen(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE
}
