/*
 * Drives a paged data screen through one shared LiveData of a status-plus-data wrapper. Each
 * public load method cancels the previous job, runs a subclass suspend hook on the IO dispatcher
 * and reports progress and the outcome through postStatus. Failures are caught by a per-call
 * exception handler that logs and posts a failure status specific to that action. Status writes
 * hop to the main thread, and isResume mirrors the onResume/onPause calls made from outside.
 */
package com.ixtavan.common_library.base.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtavan.common_library.base.data.LoadDataWrapper
import com.ixtavan.common_library.base.data.LoadStatus
import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel<T> : ViewModel(), IViewModel<LoadDataWrapper<T>>, LifecycleObserver {
    val liveData: MutableLiveData<LoadDataWrapper<T>> by lazy { MutableLiveData() }

    var mJob: Job? = null

    /**
     * 当前是否可见
     */
    var isResume: Boolean = false

    val tag: String
        get() = javaClass.simpleName


    override fun loadData() {
        // Cancels the previous request so a cooperatively cancelled older load cannot post its
        // result over this one.
        mJob?.cancel()
        mJob = viewModelScope.launch(Dispatchers.IO +
                CoroutineExceptionHandler { _, throwable ->
                    onError()
                    XLog.w(tag, throwable.message ?: "")
                    postStatus(LoadStatus.STATUS_LOAD_ERROR)
                }) {
            postStatus(LoadStatus.STATUS_LOADING)
            // Runs the subclass hook on Dispatchers.IO; any exception it throws reaches the
            // handler above.
            val result = onLoadData()
            postStatus(result.status, result.data)
        }
    }


    override fun loadMore() {
        mJob?.cancel()
        mJob = viewModelScope.launch(Dispatchers.IO +
                CoroutineExceptionHandler { context, throwable ->
                    XLog.w(tag, throwable.message ?: "")
                    // Unlike the other handlers, this one does not call onError.
                    postStatus(LoadStatus.STATUS_LOAD_LOAD_MORE_FAILED)
                }) {
            val result = onLoadMore()
            postStatus(result.status, result.data)
        }
    }


    /**
     * Same as loadData but skips the STATUS_LOADING post, so observers see only the final status.
     */
    override fun loadDataWithoutLoading() {
        mJob?.cancel()
        mJob = viewModelScope.launch(Dispatchers.IO +
                CoroutineExceptionHandler { _, throwable ->
                    onError()
                    XLog.w(tag, throwable.message ?: "")
                    postStatus(LoadStatus.STATUS_LOAD_ERROR)
                }) {
            val result = onLoadData()
            postStatus(result.status, result.data)
        }
    }


    override fun refresh() {
        mJob?.cancel()
        mJob = viewModelScope.launch(Dispatchers.IO +
                CoroutineExceptionHandler { _, throwable ->
                    onError()
                    XLog.w(tag, throwable.message ?: "")
                    postStatus(LoadStatus.STATUS_LOAD_REFRESH_FAILED)
                }) {
            postStatus(LoadStatus.STATUS_LOAD_REFRESHING)
            val result = onRefresh()
            postStatus(result.status, result.data)
        }
    }

    /**
     * With this default, refresh() posts STATUS_REFRESHING and then STATUS_UN_INIT, with null
     * data, so the existing data stays.
     */
    override suspend fun onRefresh(): LoadDataWrapper<T> {
        return LoadDataWrapper<T>(LoadStatus.STATUS_UN_INIT, null)
    }

    override suspend fun onLoadMore(): LoadDataWrapper<T> {
        return LoadDataWrapper<T>(LoadStatus.STATUS_UN_INIT, null)
    }


    /**
     * Mutates the current wrapper in place on the main thread rather than building a new one.
     */
    fun postStatus(status: LoadStatus, data: T? = null) {
        viewModelScope.launch(Dispatchers.Main) {
            liveData.value?.let {
                it.status = status
                // Null data keeps the previous payload, so a failure status still shows the last
                // loaded items.
                if (data != null)
                    it.data = data
            }

            // Reassigns the same object so observers are notified of the in-place change.
            liveData.value = liveData.value
        }
    }


    override fun onResume() {
        isResume = true
    }


    /**
     * 注册当前生命周期 onPause、onResume事件
     */
    override fun onPause() {
        // Set here and in onResume, so isResume only reflects lifecycle calls forwarded to this
        // ViewModel.
        isResume = false
    }

}
