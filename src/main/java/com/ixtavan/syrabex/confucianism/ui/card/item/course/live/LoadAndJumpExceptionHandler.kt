/*
 * Handles uncaught coroutine errors in the live course load-and-jump flow. It logs the exception
 * message under the proxy's tag, then shows a short load-failed toast, passes it to VdsAgent,
 * dismisses any loading dialog and re-enables clicks.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import android.widget.Toast
import com.ixtavan.common_library.utils.XLog
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LoadAndJumpExceptionHandler(key: CoroutineExceptionHandler.Key,private val proxy: LiveCourseResourceLoadAndJumpProxy) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(
            proxy.TAG,
            "load liveTime error :${exception.message}"
        )
        // handleException can run on any thread, so the toast and dialog work is launched in a
        // main-thread scope.
        MainScope().launch {
            val toast = Toast.makeText(
                proxy.mContext,
                "加载失败",
                Toast.LENGTH_SHORT
            )
            toast.show()
            VdsAgent.showToast(toast)
            proxy.mLoadDialog?.dismiss()
            proxy.enableClick()
        }
    }

}
