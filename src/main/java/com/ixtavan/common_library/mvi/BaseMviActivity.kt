/*
 * Base activity that feeds a view model's LoadDataWrapper updates to its loadingView and
 * renderView. onViewCreated creates the view model, seeds its liveData and observes it with the
 * activity as owner. It may then start a load, and it binds the content view to loadingView last.
 * Only the error view's click listener is wired, and it calls loadData. Resume, pause, start and
 * stop are forwarded to the view model after the superclass handles them.
 */
package com.ixtavan.common_library.mvi

import android.view.View
import com.ixtavan.common_library.activity.BaseLoadingActivity
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.base.loading.ILoadingError
import com.ixtavan.common_library.base.loading.OnLoadErrorClickListener
import com.ixtavan.common_library.base.view.IContentView
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.base.viewmodel.IViewModel
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

abstract class BaseMviActivity<T> : BaseLoadingActivity(), IContentView<T> {

  private var mViewModel: BaseViewModel<T>? = null

  private val mViewModelObservers =
    ConcurrentHashMap<Int, WeakReference<IViewModel<LoadDataWrapper<T>>>>()

  private var onLoadErrorClickListener: OnLoadErrorClickListener =
    object : OnLoadErrorClickListener {
      override fun onErrorClick(errorType: Int) {
        mViewModel?.loadData()
      }
    }

  override fun onViewCreated(view: View?) {
    (loadingView?.getErrorView() as? ILoadingError)?.setOnLoadErrorClickListener(onLoadErrorClickListener)
    mViewModel = createViewModel()?.apply {
      bindViewModel(this)
      // The seed is STATUS_LOAD_SUCCESS with null data, so the first dispatch shows the content
      // view and calls renderView(null); implementations must accept null.
      liveData.value = LoadDataWrapper(LoadStatus.STATUS_LOAD_SUCCESS, null)
      liveData.observe(this@BaseMviActivity) {
        dispatcherIntent(it)
      }
      // onViewCreatedLoad defaults to false, so subclasses that need an initial fetch must
      // override it.
      if (onViewCreatedLoad()){
        loadData()
      }
    }
    getContentView()?.let { loadingView?.bindContentView(it) }
  }

  abstract fun createViewModel(): BaseViewModel<T>?

  open fun onViewCreatedLoad(): Boolean = false

  /**
   * Handles five statuses; refresh and load-more statuses fall into the else branch and change
   * nothing.
   */
  private fun dispatcherIntent(dataWrapper: LoadDataWrapper<T>) {
    when (dataWrapper.status) {
      LoadStatus.STATUS_LOADING -> {
        loadingView?.showLoading()
      }
      LoadStatus.STATUS_LOAD_SUCCESS -> {
        loadingView?.hideAllView()
        loadingView?.showContentView()
        renderView(dataWrapper.data)
      }

      LoadStatus.STATUS_LOAD_ERROR -> {
        loadingView?.showError()
        loadingView?.hideContentView()
      }

      LoadStatus.STATUS_LOAD_NO_DATA -> {
        loadingView?.showNoData()
        loadingView?.hideContentView()
      }

      LoadStatus.STATUS_LOAD_NETWORK_ERROR -> {
        loadingView?.showNetworkError()
        loadingView?.hideContentView()
      }
      else -> {
      }
    }
  }

  private fun bindViewModel(iViewModel: IViewModel<LoadDataWrapper<T>>?) {
    iViewModel?.let { mViewModelObservers[it.hashCode()] = WeakReference(it) }
  }

  fun getViewModel(): BaseViewModel<T>? = mViewModel

  override fun onResume() {
    super.onResume()
    mViewModel?.onResume()
  }

  override fun onPause() {
    super.onPause()
    mViewModel?.onPause()
  }

  override fun onStop() {
    super.onStop()
    mViewModel?.onStop()
  }

  override fun onStart() {
    super.onStart()
    mViewModel?.onStart()
  }
}
