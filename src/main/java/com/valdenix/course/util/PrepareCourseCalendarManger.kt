/*
 * Wraps three backend calls used around course preparation. The two suspend functions build a
 * parameter map and run it through apiCall on a lazily created Moshi service, handing back its
 * nullable ApiResult, so they must be called from a coroutine. The counselor lookup instead uses
 * an RxJava chain on a separately obtained service: it runs on IO, delivers to the main thread
 * through a LoadingObserver and then opens a mini program from the response. That call returns at
 * once and acts only through its callbacks.
 */
package com.valdenix.course.util

import android.app.Activity
import android.content.Context
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.api.model.PrepareCourseDataInfo
import com.valdenix.course.api.model.WechatInfo
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.followwechat.openMiniProgram
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper

object PrepareCourseCalendarManger {

    /**
     * The service is created on the first read of api and reused by every later call.
     */
    private val apiLazy = lazy { APIFactory.getMoshiApiService(NewHomeApi::class.java) }
    private val api: NewHomeApi
        get() {
            return apiLazy.value
        }

    suspend fun reportEvent(eventId: String, unionKey: String): ApiResult<Any>? {
        val param = mutableMapOf<String, Any>()
        param["eventId"] = eventId
        param["unionKey"] = unionKey
        // The send time is taken in milliseconds at call time and sent as a String.
        param["timestamp"] = System.currentTimeMillis().toString()
        return apiCall {
            api.recordUserEvent(param)
        }
    }

    /**
     * 获取二讲老师微信信息
     */
    fun requestCounselorWechatInfo(context: Context, clazzNumber: String) {
        val source = mutableMapOf<String, String>()
        source["clazzNumber"] = clazzNumber
        APIFactory.getApiService(NewHomeApi::class.java).getCounselorWechatInfo(source)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : LoadingObserver<WechatInfo>(context, "") {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    Tracker.d("获取二讲老师微信小程序跳转信息失败")
                        .withString("clazz_number", clazzNumber.toString())
                        .withString("code", code.toString())
                        .withString("error_msg", msg)
                        .trackToBizTable()
                    return super.onFailure(e, msg, code)
                }

                override fun onSuccess(data: WechatInfo) {
                    super.onSuccess(data)
                    // A finishing Activity gets no mini program launch, although the loading
                    // observer has already handled the success.
                    if (context is Activity && context.isFinishing) {
                        return
                    }
                    val miniAppInfo = data.miniAppInfo
                    // The launch happens only when both appId and path are non-empty; otherwise a
                    // success does nothing visible.
                    if (miniAppInfo.appId.isNotEmpty() && miniAppInfo.path.isNotEmpty()) {
                        openMiniProgram(context, miniAppInfo.path, miniAppInfo.appId, HashMap())
                    }
                }
            })
    }


    suspend fun requestCurCalendarTaskInfo(timestamp: Long): ApiResult<PrepareCourseDataInfo>? {
        val param = mutableMapOf<String, Any>()
        // Unlike reportEvent, the timestamp here comes from the caller and is sent as a Long.
        param["timestamp"] = timestamp
        return apiCall {
            api.getPrepareCourseDataInfo(param)
        }
    }
}
