/*
 * Contract for a loading-state container: it switches among loading, empty, error and content
 * views and drives a SmartRefreshLayout. Every method has a no-op or null default, so implementers
 * override only what they support.
 */
package com.ixtavan.common_library.base.loading

import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 加载状态视图
 */
interface ILoadingView {
    fun showLoading() = Unit

    fun showNoData() = Unit

    fun showError() = Unit

    fun showNetworkError() = Unit

    fun showContentView() = Unit

    fun hideContentView() = Unit

    fun hideAllView() = Unit

    fun bindContentView(view: View) = Unit

    /**
     * Null by default, meaning no refresh layout is available to callers.
     */
    fun getRefreshLayout(): SmartRefreshLayout? = null

    fun enableLoadMore(enable: Boolean) = Unit

    fun enableRefresh(enable: Boolean) = Unit

    fun bindRefreshLayout(mRefreshLayout: SmartRefreshLayout) = Unit

    fun getErrorView(): View? = null

    fun getNoDataView(): View? = null

    fun showRefreshAnime() = Unit

    fun finishRefresh() = Unit

    fun finishLoadMore() = Unit

    fun setNoMoreData(noMoreData: Boolean) = Unit

    fun setOnRefreshLoadMoreListener(onRefreshLoadMoreListener: OnRefreshLoadMoreListener) = Unit
}
