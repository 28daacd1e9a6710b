/*
 * Wraps four logoff requests from LogoffApiService and reports each result to an optional
 * IRequestCallback. Every method returns at once when the context is null, composes the call with
 * TransformHelper.observableIO2Main on that context, and subscribes an observer whose success and
 * failure hooks call the callback with the caller's tag. The account check and the submit use
 * LoadingObserver, built with the context, while the two data loads use BaseObserver. The tag
 * comes back untouched, so one callback can tell which request finished.
 */
package com.callaria.superclass.account.logoff.mvp.model

import android.content.Context
import com.callaria.superclass.account.logoff.api.LogoffApiService
import com.callaria.superclass.account.logoff.base.mvp.IRequestCallback
import com.callaria.superclass.account.logoff.bean.LogoffBean
import com.callaria.superclass.account.logoff.bean.LogoffReasonBean
import com.callaria.superclass.account.logoff.bean.LogoffResultBean
import com.callaria.superclass.account.logoff.bean.LogoffSubmitReq
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

class LogoffModel {
    /**
     * The response is typed Any, so requestSuccess gets whatever the service emits rather than a
     * specific bean.
     */
    fun checkAccountCanDestruction(context: Context?, callback: IRequestCallback?, tag: Int) {
        var activity = context
        // The elvis check returns early on null, and after it the local is smart-cast to a
        // non-null Context for the compose call and the observer constructor.
        activity ?: return
        APIFactory.getApiService(LogoffApiService::class.java).checkAccountCanDestruction()
            .compose(TransformHelper.observableIO2Main(activity))
            .subscribe(object : LoadingObserver<Any>(activity) {
                // When the base observer's onFailure returns true, the callback is not called and
                // true is returned; otherwise the failure reaches requestFailure and false is
                // returned.
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    callback?.requestFailure(e, msg, code, tag)
                    return false
                }

                override fun onSuccess(data: Any?) {
                    // The base onSuccess runs first, so the caller hears of the result only after
                    // it.
                    super.onSuccess(data)
                    callback?.requestSuccess(data, tag)
                }
            })
    }

    fun getLogoffData(context: Context?, callback: IRequestCallback?, tag: Int) {
        var activity = context
        activity ?: return
        APIFactory.getApiService(LogoffApiService::class.java).getLogoffData()
            .compose(TransformHelper.observableIO2Main(activity))
            .subscribe(object : BaseObserver<LogoffBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    // A null callback drops the error without notice, although the request still
                    // runs.
                    callback?.requestFailure(e, msg, code, tag)
                    return false
                }

                override fun onSuccess(data: LogoffBean?) {
                    super.onSuccess(data)
                    callback?.requestSuccess(data, tag)
                }
            })
    }

    fun getLogoffReasonData(context: Context?, callback: IRequestCallback?, tag: Int) {
        var activity = context
        activity ?: return
        APIFactory.getApiService(LogoffApiService::class.java).getLogoffReasonData()
            .compose(TransformHelper.observableIO2Main(activity))
            .subscribe(object : BaseObserver<LogoffReasonBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    callback?.requestFailure(e, msg, code, tag)
                    return false
                }

                override fun onSuccess(data: LogoffReasonBean?) {
                    super.onSuccess(data)
                    callback?.requestSuccess(data, tag)
                }
            })
    }

    fun submitLogoff(context: Context?, reqParams: LogoffSubmitReq, callback: IRequestCallback?, tag: Int) {
        var activity = context
        activity ?: return
        // Unlike the other calls, this request sends a body, reqParams, and its result arrives as
        // LogoffResultBean.
        APIFactory.getApiService(LogoffApiService::class.java).unregisterSubmit(reqParams)
            .compose(TransformHelper.observableIO2Main(activity))
            .subscribe(object : LoadingObserver<LogoffResultBean>(activity) {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    callback?.requestFailure(e, msg, code, tag)
                    return false
                }
                override fun onSuccess(data: LogoffResultBean?) {
                    super.onSuccess(data)
                    callback?.requestSuccess(data, tag)
                }
            })
    }
}
