/*
 * Base fragment that drives a loading, content and error layout from a view model's
 * LoadDataWrapper stream. In onViewCreated it creates the view model, seeds its liveData and
 * observes it on the view lifecycle. Each status goes through dispatcherIntent, which shows or
 * hides views and calls renderView. User actions flow back to the same view model: error or
 * no-data clicks call loadData, pull-to-refresh calls refresh, and load-more calls loadMore.
 * Lifecycle and visibility callbacks are forwarded to every view model in the weak map before the
 * superclass runs.
 */
package com.ixtavan.common_library.mvi

import android.os.Bundle
import android.view.View
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.fragment.BaseLoadingFragment
import com.ixtavan.common_library.base.loading.ILoadingError
import com.ixtavan.common_library.base.loading.OnLoadErrorClickListener
import com.ixtavan.common_library.base.view.IContentView
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.base.viewmodel.IViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

abstract class BaseMVIFragment<T> : BaseLoadingFragment(), IContentView<T> {

  /**
   * Set in onViewCreated and stays null if createViewModel returns null, in which case every
   * listener and the initial load do nothing.
   */
  private var mViewModel: BaseViewModel<T>? = null

  /**
   * Keyed by hashCode, so a second view model with an equal hash replaces the first; weak values
   * let a collected view model drop out on the next lifecycle pass.
   */
  private val mViewModelObservers =
    ConcurrentHashMap<Int, WeakReference<IViewModel<LoadDataWrapper<T>>>>()

  private var onLoadErrorClickListener: OnLoadErrorClickListener =
    object : OnLoadErrorClickListener {
      override fun onErrorClick(errorType: Int) {
        mViewModel?.loadData()
      }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (getErrorView() as? ILoadingError)?.setOnLoadErrorClickListener(onLoadErrorClickListener)
    (getNoDataView() as? ILoadingError)?.setOnLoadErrorClickListener(onLoadErrorClickListener)
    mViewModel = createViewModel()?.apply {
      bindViewModel(this)
      // Seeding with STATUS_UN_INIT gives the observer a first value that hits the else branch of
      // dispatcherIntent, so no view changes until a real status arrives.
      liveData.value = LoadDataWrapper(LoadStatus.STATUS_UN_INIT, null)
      // Observing on viewLifecycleOwner rather than the fragment stops delivery once the view is
      // destroyed, even while the fragment itself lives on.
      liveData.observe(viewLifecycleOwner) {
        dispatcherIntent(it)
      }
    }
    enableRefresh(needRefresh())
    enableLoadMore(needLoadMore())
    setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener)
    // Runs last so the refresh/load-more listener and error-click listeners are wired before the
    // first load can report a status.
    onViewCreatedLoadData()
  }

  open fun onViewCreatedLoadData() {
    mViewModel?.loadData()
  }

  abstract fun createViewModel(): BaseViewModel<T>?

  open fun needRefresh(): Boolean = false

  open fun needLoadMore(): Boolean = false

  /**
   * Maps each status to a layout state; for example STATUS_LOAD_REFRESH_SUCCESS_NO_MORE stops the
   * refresh header, marks no more data so the footer stops offering load-more, then renders the
   * data.
   */
  open fun dispatcherIntent(dataWrapper: LoadDataWrapper<T>) {
    when (dataWrapper.status) {
      LoadStatus.STATUS_LOADING -> {
        showLoading()
      }

      LoadStatus.STATUS_LOAD_SUCCESS -> {
        showContentView()
        hideAllView()
        // Clears a no-more flag left by an earlier NO_MORE status, after which load-more is
        // re-enabled according to needLoadMore.
        setNoMoreData(false)
        //尝试重置loadMore
        enableLoadMore(needLoadMore())
        renderView(dataWrapper.data)
      }

      LoadStatus.STATUS_LOAD_ERROR -> {
        showError()
        hideContentView()
      }

      LoadStatus.STATUS_LOAD_NO_DATA -> {
        showNoData()
        hideContentView()
      }

      LoadStatus.STATUS_LOAD_NETWORK_ERROR -> {
        showNetworkError()
        hideContentView()
      }
      LoadStatus.STATUS_LOAD_REFRESH_SUCCESS -> {
        showContentView()
        hideAllView()
        finishRefresh()
        setNoMoreData(false)
        //尝试重置loadMore
        enableLoadMore(needLoadMore())
        renderView(dataWrapper.data)
      }

      LoadStatus.STATUS_LOAD_REFRESH_NO_DATA -> {
        finishRefresh()
        showNoData()
        hideContentView()
      }

      LoadStatus.STATUS_LOAD_REFRESH_FAILED -> {
        finishRefresh()
        showError()
        hideContentView()
      }

      LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS -> {
        showContentView()
        hideAllView()
        finishLoadMore()
        setNoMoreData(false)
        renderView(dataWrapper.data)
      }

      // Only stops the footer; the content already shown is kept, unlike a refresh failure, which
      // swaps to the error view.
      LoadStatus.STATUS_LOAD_LOAD_MORE_FAILED -> {
        finishLoadMore()
      }

      LoadStatus.STATUS_LOAD_REFRESH_SUCCESS_NO_MORE -> {
        showContentView()
        hideAllView()
        finishRefresh()
        setNoMoreData(true)
        renderView(dataWrapper.data)
      }

      LoadStatus.STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE -> {
        hideAllView()
        showContentView()
        finishLoadMore()
        setNoMoreData(true)
        renderView(dataWrapper.data)
      }

      LoadStatus.STATUS_LOAD_REFRESHING -> {
        hideAllView()
        showContentView()
        showRefreshAnime()
      }

      LoadStatus.STATUS_LOAD_SUCCESS_NO_MORE -> {
        showContentView()
        hideAllView()
        setNoMoreData(true)
        renderView(dataWrapper.data)
      }
      else -> {
      }
    }
  }

  private fun bindViewModel(iViewModel: IViewModel<LoadDataWrapper<T>>?) {
    iViewModel?.let { mViewModelObservers[it.hashCode()] = WeakReference(it) }
  }

  override fun onFragmentVisible() {
    for (entry in mViewModelObservers.entries) {
      // A cleared reference makes get() return null and the elvis removes that entry;
      // ConcurrentHashMap's iterator tolerates removal during the loop.
      entry.value.get()?.onResume() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onFragmentVisible()
  }

  override fun onFragmentGone() {
    for (entry in mViewModelObservers.entries) {
      entry.value.get()?.onPause() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onFragmentGone()
  }

  override fun onStop() {
    for (entry in mViewModelObservers.entries) {
      entry.value.get()?.onStop() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onStop()
  }

  override fun onStart() {
    for (entry in mViewModelObservers.entries) {
      entry.value.get()?.onStart() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onStart()
  }

  override fun onFragmentVisibleFirst() {
    for (entry in mViewModelObservers.entries) {
      entry.value.get()?.onFirstResume() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onFragmentVisibleFirst()
  }

  override fun onDestroy() {
    for (entry in mViewModelObservers.entries) {
      entry.value.get()?.onDestroy() ?: mViewModelObservers.remove(key = entry.key)
    }
    super.onDestroy()
  }

  private val mOnRefreshLoadMoreListener = object : OnRefreshLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
      mViewModel?.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
      mViewModel?.loadMore()
    }
  }
}
