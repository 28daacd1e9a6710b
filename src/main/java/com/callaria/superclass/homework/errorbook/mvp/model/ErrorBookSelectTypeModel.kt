/*
 * Fetches which error-book question types a course supports. It sends a request holding the course
 * number through the API service, runs it on IO and delivers the result on the main thread. It
 * then passes the data or the failure to the callback, together with the caller's tag.
 */
package com.callaria.superclass.homework.errorbook.mvp.model

import android.content.Context
import com.callaria.superclass.homework.common.base.mvp.IRequestCallback
import com.callaria.superclass.homework.errorbook.api.ErrorBookApiService
import com.callaria.superclass.homework.errorbook.api.ErrorBookSupportTypeRequest
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTypeData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

class ErrorBookSelectTypeModel {

    fun getErrorBookType(context: Context?, courseNumber: String, callback: IRequestCallback?, tag: Int) {
        val request = ErrorBookSupportTypeRequest(courseNumber)
        APIFactory.getApiService(ErrorBookApiService::class.java)
            .getErrorBookSupportType(request)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<ErrorBookTypeData>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // If the base observer reports the failure as already handled, the callback is
                    // not told.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    callback?.requestFailure(msg, code, tag)
                    return false
                }

                override fun onSuccess(data: ErrorBookTypeData) {
                    super.onSuccess(data)
                    // The tag goes back unchanged so the callback can match the reply to its
                    // request.
                    callback?.requestSuccess(data, tag)
                }
            })
    }
}
