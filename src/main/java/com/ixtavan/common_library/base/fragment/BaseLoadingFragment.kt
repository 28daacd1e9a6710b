/*
 * Supplies a DynamicLoadingView as BaseFragment's loading view and exposes the ILoadingView API on
 * the fragment itself by forwarding each call to that view. The view is created in
 * initLoadingView, which BaseFragment.onCreateView calls. Before that the delegate is null, every
 * forwarded call does nothing, and the getters return null. Callers should therefore use these
 * methods only after the view has been created.
 */
package com.ixtavan.common_library.base.fragment

import android.view.View
import com.ixtavan.common_library.base.loading.DynamicLoadingView
import com.ixtavan.common_library.base.loading.ILoadingView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 内部已经绑定了LoadingView的Fragment
 */
abstract class BaseLoadingFragment : BaseFragment(), ILoadingView {

    /**
     * Assigned again on every onCreateView, so after the view is recreated it refers to the newest
     * loading view.
     */
    private var iLoadingView: ILoadingView? = null

    fun getLoadingView(): ILoadingView? {
        return iLoadingView
    }

    override fun initLoadingView(): ILoadingView? {
        // Null only when no context is attached; in that case BaseFragment adds no loading view.
        iLoadingView = context?.let { DynamicLoadingView(it) }
        return iLoadingView
    }

    override fun showLoading() {
        iLoadingView?.showLoading()
    }

    override fun showNoData() {
        iLoadingView?.showNoData()
    }

    override fun showError() {
        iLoadingView?.showError()
    }

    override fun showNetworkError() {
        iLoadingView?.showNetworkError()
    }

    override fun showContentView() {
        iLoadingView?.showContentView()
    }

    override fun hideContentView() {
        iLoadingView?.hideContentView()
    }

    /**
     * Returns null when no loading view exists, as well as whenever the delegate itself returns
     * null.
     */
    override fun getRefreshLayout(): SmartRefreshLayout? {
        return iLoadingView?.getRefreshLayout()
    }

    /**
     * BaseFragment already binds the inflated view through initLoadingView's result; this forwards
     * any extra binding to the same delegate.
     */
    override fun bindContentView(view: View) {
        iLoadingView?.bindContentView(view)
    }

    override fun bindRefreshLayout(mRefreshLayout: SmartRefreshLayout) {
        iLoadingView?.bindRefreshLayout(mRefreshLayout)
    }

    override fun setOnRefreshLoadMoreListener(onRefreshLoadMoreListener: OnRefreshLoadMoreListener) {
        iLoadingView?.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener)
    }

    override fun hideAllView() {
        iLoadingView?.hideAllView()
    }


    override fun getErrorView(): View? {
        return iLoadingView?.getErrorView()
    }

    override fun getNoDataView(): View? {
        return iLoadingView?.getNoDataView()
    }

    /**
     * Like the other setters, this is silently dropped when no loading view has been created.
     */
    override fun enableLoadMore(enabled: Boolean) {
        iLoadingView?.enableLoadMore(enabled)
    }

    override fun enableRefresh(enabled: Boolean) {
        iLoadingView?.enableRefresh(enabled)
    }

    override fun finishLoadMore() {
        iLoadingView?.finishLoadMore()
    }

    override fun finishRefresh() {
        iLoadingView?.finishRefresh()
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        iLoadingView?.setNoMoreData(noMoreData)
    }

    override fun showRefreshAnime() {
        iLoadingView?.showRefreshAnime()
    }

}
