/*
 * Loads the subjects bean once and caches it in GlobalData for later callers. A cached value is
 * handed to the listener at once. Otherwise the learning stage is requested with pageType 0 in a
 * coroutine bound to the context's lifecycle, and the result or the failure is reported to the
 * listener.
 */
package com.callaria.superclass.common.course

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.subject.bean.SubjectsBean
import com.valdenix.subject.repository.SubjectRemoteDataSource
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.launch

class SubjectsBeanRequest {
    companion object {

        @JvmStatic
        fun loadSubjectsBean(context: Context?, listener: LoadNetDataListener<SubjectsBean>? = null) {
            // When the cache is filled, no network call is made and the listener is notified on
            // the calling thread.
            if (GlobalData.getInstance().subjectsBeanData != null) {
                listener?.onLoadDataSuccess(GlobalData.getInstance().subjectsBeanData)
                return
            }
            val params = hashMapOf<String, Any>().apply {
                put("pageType", 0)
            }
            (APIFactory.getMoshiApiService(SubjectRemoteDataSource::class.java) as SubjectRemoteDataSource).run {
                // If the context is not a LifecycleOwner, including null, no request is sent and
                // the listener is never called.
                if (context !is LifecycleOwner) return@run
                // The request runs in the lifecycle scope, so it is cancelled when that lifecycle
                // is destroyed.
                context.lifecycle.coroutineScope.launch {
                    when (val result = apiCall { this@run.getLearningStage(params) }) {
                        is Success -> {
                            // The cache is filled before the listener is notified, so any later
                            // call returns this result without a request.
                            GlobalData.getInstance().subjectsBeanData = result.data as SubjectsBean
                            listener?.onLoadDataSuccess(result.data)
                        }
                        is Failure -> {
                            val exception = result.exception
                            // Failures are not cached, so the next call tries again. The error
                            // code passed is always -1.
                            listener?.onLoadFail(exception, exception.message, -1)
                            Log.d("LMS", exception.toString())
                        }
                    }
                }
            }
        }
    }
}
