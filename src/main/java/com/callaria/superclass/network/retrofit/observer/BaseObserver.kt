package com.callaria.superclass.network.retrofit.observer

import android.widget.Toast
import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.R
import com.callaria.superclass.network.RequestManager
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.exception.NetworkException
import com.callaria.superclass.network.utils.NetworkHubbleUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Turns a Result<T> stream into onSuccess/onFailure callbacks. Subscribe and complete events are
 * ignored.
 */
open class BaseObserver<T> : Observer<Result<T>> {

    override fun onSubscribe(d: Disposable) = Unit

    override fun onComplete() = Unit

    override fun onNext(t: Result<T>) {
        // Only t.data reaches subclasses; the rest of the Result is dropped here.
        onSuccess(t.data)
    }

    open fun onSuccess(data: T) {
    }

    /**
     * @return 是否处理了
     */
    open fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
        // 记录埋点
        val isApiException = e is ApiException
        // Every error except ApiException is reported as a warning, with the code and message
        // passed in.
        if (!isApiException) {
            NetworkHubbleUtils.reportWarning(code, msg, e)
        }
        if (e is NetworkException) {
            Toast.makeText(
                Env.getApplication(),
                R.string.no_internet_available,
                Toast.LENGTH_SHORT
            ).show()
        } else if (isApiException && (code == 16
                        || code == 29
                        || code == 710)
        ) {
            // ApiException codes 16, 29 and 710 go to the shared response handler with the current
            // activity and count as handled, so no log line follows.
            RequestManager.getsResponseHandler().handlerResponse(Env.getCurrentActivity(), code, msg)
            return true
        }
        // Network errors also reach this line after the toast, so they return false.
        GTLog.w("log_tag_network", e.toString())
        return false
    }

    /**
     * The onFailure result is dropped here. An override can call super and use the result itself.
     */
    override fun onError(e: Throwable) {
        MyLogger.d(e.message)
        if (e is ApiException) {
            onFailure(e, e.msg, e.code)
        } else if (e is HttpException) {
            // HTTP errors reuse the no-internet text but keep the HTTP status as the code, e.g.
            // 404.
            val msg: String = Env.getApplication().getString(R.string.no_internet_available)
            onFailure(e, msg, e.code())
        } else {
            val msg: String = Env.getApplication().getString(R.string.no_internet_available)
            // Any other error gets code -2.
            onFailure(e, msg, -2)
        }
    }
}
