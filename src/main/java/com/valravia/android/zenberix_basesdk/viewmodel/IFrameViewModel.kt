/*
 * Publishes iframe open events, each carrying its key, through iFrameModelState.
 */
package com.valravia.android.zenberix_basesdk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * WebView-UI模块交互事件
 */
internal class IFrameViewModel : ViewModel() {

    /**
     * Starts as NONE with an empty key, the value observers get before any open.
     */
    private val _iFrameModelState = MutableLiveData(IFrameModelState(IFrameType.NONE, ""))

    val iFrameModelState: LiveData<IFrameModelState>
        get() = _iFrameModelState

    fun onIFrameOpen(iFrameKey: String) {
        _iFrameModelState.postValue(IFrameModelState(IFrameType.OPEN, iFrameKey))
    }

}
