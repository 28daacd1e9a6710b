/*
 * A ConstraintLayout that switches among loading, no-data, error and a bound content view, and
 * passes pull-to-refresh and load-more calls to a bound SmartRefreshLayout. Each show method hides
 * every direct child through hideAllView and then makes one view visible, inside a coroutine on
 * the main dispatcher. bindContentView and bindRefreshLayout must run first, or the content and
 * refresh methods do nothing.
 */
package com.ixtavan.common_library.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.viewmodel.IViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class DynamicLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
), ILoadingView {

    var mContentView: View? = null

    var mRefreshLayout: SmartRefreshLayout? = null
    var iViewModel: IViewModel<*>? = null


    var mLoadingView: View? =
        null
    var mNoDataView: View? = null
    var mErrorView: View? = null
    var mNetworkError: View? = null

    init {
        // Inflating with this as parent attaches the state views as direct children, so
        // findViewById finds them and hideAllView hides them.
        LayoutInflater.from(context).inflate(
            R.layout.layout_base_dynamic_loading,
            this
        )
        mLoadingView =
            findViewById(R.id.loading)
        mNoDataView = findViewById(R.id.no_data)
        mErrorView = findViewById(R.id.error)
        mNetworkError = findViewById(R.id.error)
    }


    /**
     * False both when the loading view is hidden and when it is null.
     */
    fun isLoading() = mLoadingView?.visibility == View.VISIBLE

    /**
     * 显示加载效果
     */
    override fun showLoading() {
        // The change runs later in a coroutine on the main dispatcher, not before this method
        // returns; hiding first leaves only the loading view shown among the children.
        MainScope().launch {
            hideAllView()
            mLoadingView?.visibility = View.VISIBLE

        }
    }

    /**
     * 显示无数据视图
     */
    override fun showNoData() {
        MainScope().launch {
            hideAllView()
            mNoDataView?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示错误信息
     */
    override fun showError() {
        MainScope().launch {
            hideAllView()
            mErrorView?.visibility = View.VISIBLE
        }

    }

    /**
     * 显示网络错误
     */
    override fun showNetworkError() {
        MainScope().launch {
            hideAllView()
            mNetworkError?.visibility = View.VISIBLE
        }

    }

    override fun showContentView() {
        MainScope().launch {
            hideAllView()
            mContentView?.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the calling thread and touches only direct children, so a content view placed
     * outside this layout keeps its visibility.
     */
    override fun hideAllView() {
        children.forEach { it.visibility = View.GONE }
    }

    /**
     * Only stored; visibility changes apply on the next showContentView or hideContentView.
     */
    override fun bindContentView(view: View) {
        mContentView = view
    }

    override fun bindRefreshLayout(mRefreshLayout: SmartRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout
    }

    override fun getRefreshLayout() = mRefreshLayout
    override fun getErrorView(): View? {
        return mErrorView
    }

    override fun getNoDataView(): View? {
        return mNoDataView
    }

    /**
     * Unlike the show methods, this leaves the state views as they are.
     */
    override fun hideContentView() {
        MainScope().launch {
            mContentView?.visibility = View.GONE
        }
    }

    /**
     * Like each refresh call below, this does nothing while no refresh layout is bound.
     */
    override fun enableLoadMore(enable: Boolean) {
        mRefreshLayout?.setEnableLoadMore(enable)
    }

    override fun enableRefresh(enable: Boolean) {
        mRefreshLayout?.setEnableRefresh(enable)
    }

    override fun finishLoadMore() {
        mRefreshLayout?.finishLoadMore()
    }

    override fun finishRefresh() {
        mRefreshLayout?.finishRefresh()
    }

    /**
     * With no layout bound, null == false is false, so nothing runs; a refresh already in progress
     * is not restarted.
     */
    override fun showRefreshAnime() {
        if (mRefreshLayout?.isRefreshing == false) {
            mRefreshLayout?.autoRefresh()
        }
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        mRefreshLayout?.setNoMoreData(noMoreData)
    }

    override fun setOnRefreshLoadMoreListener(onRefreshLoadMoreListener: OnRefreshLoadMoreListener) {
        mRefreshLayout?.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener)
    }

}
