/*
 * Two teacher actions for AI search cards. followTeacher follows or unfollows a teacher through an
 * RxJava request and reports the outcome to a callback. jumpTeacherDetail asks the server whether
 * a teacher page may be opened, then routes to it. Both return at once on a null context, so no
 * request is sent and careFinish is never called.
 */
package com.valdenix.course.aisearch.api

import android.content.Context
import com.valdenix.course.api.NewHomeApi
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.checkPageAccess
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AISearchApiUtils {

    fun followTeacher(context: Context?, follow: Boolean, teacherNumber: String, careFinish: (Boolean) -> Unit) {
        if (context == null) {
            return
        }

        // The body keys and the boolean follow flag are sent as given. follow = true follows the
        // teacher and false unfollows.
        val map = mutableMapOf<String, Any>()
        map["teacherNumber"] = teacherNumber
        map["follow"] = follow
        APIFactory.getApiService(NewHomeApi::class.java).followTeacher(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Any>() {
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        // The failure message is shown as a centred toast and careFinish(false) is
                        // called before the base observer's own failure handling runs.
                        ToastManager.getInstance().showToastCenter(context, msg)
                        careFinish.invoke(false)
                        return super.onFailure(e, msg, code)
                    }

                    override fun onSuccess(data: Any) {
                        super.onSuccess(data)
                        // The base success handling runs first, then the caller gets
                        // careFinish(true).
                        careFinish.invoke(true)
                    }
                })
    }

    fun jumpTeacherDetail(context: Context?, teacherNumber: String, cardType: String) {
        if (context == null) {
            return
        }

        val map = mapOf("teacherNumber" to teacherNumber, "cardType" to cardType)

        // MainScope is not tied to the page, so the coroutine can finish after the page has
        // closed. The access check below guards against that.
        MainScope().launch {
            val apiRes = apiCall {
                AISearchApi.aiSearchService.teacherJudgeJump(map)
            }

            // Results are dropped without any toast or navigation when the page can no longer be
            // accessed.
            if (!checkPageAccess(context)) {
                return@launch
            }

            when (apiRes) {
                is Success -> {
                    // If canJump is true, the app routes to jumpUrl. Otherwise the server's reason
                    // is toasted. A Failure result changes nothing visible.
                    if (apiRes.data.canJump) {
                        Router.navigation(context, apiRes.data.jumpUrl)
                    } else {
                        ToastManager.getInstance().showToastCenter(context, apiRes.data.reason)
                    }
                }

                is Failure -> {

                }
            }
        }
    }

}
