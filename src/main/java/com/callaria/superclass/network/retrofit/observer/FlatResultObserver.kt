/*
 * Converts each JsonObject from an Rx stream with Gson into the subclass's first type argument and
 * passes it to onSuccess. Errors from onError become a message and code for onFailure, and
 * subclasses override both callbacks.
 */
package com.callaria.superclass.network.retrofit.observer

import android.widget.Toast
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.R
import com.callaria.superclass.network.RequestManager
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.exception.NetworkException
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.ParameterizedType
import retrofit2.HttpException

/**
 * @desc auto parse inner data object into your own POJO
 */
open class FlatResultObserver<Repo, T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        MyLogger.d("onComplete")
    }

    override fun onNext(t: T & Any) {
        // Reads the type arguments of the direct superclass, so this works only from a subclass,
        // such as an anonymous object, that names Repo concretely. On a plain instance the
        // superclass is not parameterized and the cast throws.
        val genericSuperClass = javaClass.genericSuperclass as ParameterizedType
        val type = genericSuperClass.actualTypeArguments[0]
        if (t is JsonObject) {
            onSuccess(Gson().fromJson(t, type))
        } else {
            MyLogger.e("Not support this data format yet ! you must define JsonObject type")
        }
    }

    open fun onSuccess(data: Repo) {
        MyLogger.d("onSuccess")
    }

    /**
     * @return 是否处理了
     */
    open fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
        if (e is NetworkException) {
            Toast.makeText(Env.getApplication(), R.string.no_internet_available, Toast.LENGTH_SHORT)
                .show()
        } else if (e is ApiException) {
            // Only these three codes go to the shared response handler with the current activity,
            // and true reports the failure as handled. Every other case returns false.
            if (code == 16 || code == 29 || code == 710) {
                RequestManager.getsResponseHandler().handlerResponse(Env.getCurrentActivity(), code, msg)
                return true
            }
        }
        return false
    }

    override fun onError(e: Throwable) {
        MyLogger.d(e.message)
        if (e is ApiException) {
            onFailure(e, e.msg, e.code)
        } else if (e is HttpException) {
            val msg: String = Env.getApplication().getString(R.string.no_internet_available)
            onFailure(e, msg, e.code())
        } else {
            val msg: String = Env.getApplication().getString(R.string.no_internet_available)
            // Errors that are neither API nor HTTP failures get code -2 and the no-internet
            // message.
            onFailure(e, msg, -2)
        }
    }
}
