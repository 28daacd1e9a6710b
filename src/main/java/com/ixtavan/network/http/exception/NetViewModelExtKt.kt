/*
 * Runs a suspend block in a ViewModel's scope, sends uncaught failures to ExceptionUtil and then
 * onError, and calls onComplete whether the block finishes or throws.
 */
package com.ixtavan.network.http.exception

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {}
) {

    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable?.let {
            //错误统一处理
            ExceptionUtil.catchException(it)
            onError(it)
        }
    }

    // The finally runs before the exception reaches the handler, so onComplete is called ahead of
    // onError.
    viewModelScope.launch(handler) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}
