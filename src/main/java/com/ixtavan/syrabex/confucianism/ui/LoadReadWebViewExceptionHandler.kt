/*
 * Handles coroutine failures while the reading page loads: it logs the exception message, then
 * shows an error toast in the activity and finishes it.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.toast.CommonToast
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadReadWebViewExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: PictureReadActivity
) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d("PhaseViewModel", "FileUtils.readExternal error : ${exception.message}")

        // handleException can run off the main thread, so the UI work goes through a scope that
        // dispatches on Main.
        MainScope().launch {
            CommonToast.Builder(activity)
                .setMessage("加载异常，请关闭页面重试。")
                .show()
            // The three-second wait leaves the toast visible before finish closes the activity.
            delay(3000L)
            activity.finish()
        }
    }
}
