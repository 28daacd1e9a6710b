/*
 * Wraps suspending network calls into ApiResult values, turning Result envelopes with a non-zero
 * status or code into Failure and any thrown error into Failure too. Both wrappers route errors
 * through onError, which logs them and, on the main thread, hands codes 16, 29 and 710 to the
 * response handler or shows a toast.
 */
package com.callaria.superclass.network.retrofit.kotlin

import android.widget.Toast
import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.R
import com.callaria.superclass.network.RequestManager
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <D> apiCall(
        showDefaultToast: Boolean = true,
        call: suspend () -> Result<D>
): ApiResult<D> = try {
    call().run {
        // A non-zero code overrides the status, so status 3 with code 5 gives errno 5, while
        // status 3 with code 0 keeps 3.
        var errno: Int = when {
            status != 0 -> status
            else -> 0
        }
        // A non-zero code takes precedence over the status
        if (code != 0) {
            errno = code
        }
        if (errno == 0) {
            Success(data)
        } else {
            // A blank message later produces the generic server_error toast.
            val message: String = error_info ?: msg ?: ""
            val apiException = ApiException(errno, message, data)
            onError(showDefaultToast, apiException)
            Failure(apiException)
        }
    }
} catch (t: Throwable) {
    onError(showDefaultToast, t)
    Failure(t)
}

suspend fun <D> apiCallWithFlatResult(call: suspend () -> D): ApiResult<D> =
    try {
        Success(call())
    } catch (t: Throwable) {
        // No toast flag is passed here, so the default true applies.
        onError(t = t)
        Failure(t)
    }

private suspend inline fun onError(showDefaultToast: Boolean = true, t: Throwable) {
    MyLogger.d(t.cause?.message ?: t.message)
    // Errors other than ApiException get no toast or handler call, only logging.
    withContext(Dispatchers.Main) {
        if (t is ApiException) {
            when (t.code) {
                // These codes reach the handler even when showDefaultToast is false.
                16, 29, 710 -> {
                    RequestManager.getsResponseHandler().handlerResponse(
                        Env.getCurrentActivity(),
                        t.code,
                        t.msg
                    )
                }
                else -> {
                    if (!showDefaultToast) {
                        // This skips only the toast; the GTLog warning below still runs.
                        return@withContext
                    }
                    if (t.msg.isBlank()) {
                        Toast.makeText(Env.getApplication(), R.string.server_error, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        Toast.makeText(Env.getApplication(), t.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
    GTLog.w("log_tag_network", t.toString())
}
