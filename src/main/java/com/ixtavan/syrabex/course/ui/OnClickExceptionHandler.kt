/*
 * Coroutine exception handler that logs the full stack trace, then hides the scoring loading
 * indicator and shows the upload-failed dialog in the activity's lifecycle scope.
 */
package com.ixtavan.syrabex.course.ui

import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnClickExceptionHandler(key: CoroutineExceptionHandler.Key, private val activity: RecordResultActivity) :
    AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XLog.d(activity.TAG, "build work failed " + exception.stackTraceToString())
        // The UI steps run in a new coroutine on Dispatchers.Main, so they reach the main thread
        // whatever thread reported the failure. Errors inside that coroutine are only logged by
        // its own inline handler.
        activity.lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { context, exception ->
            XLog.d(activity.TAG, "error -> message = " + exception.message)
        }) {
            XLog.d(activity.TAG, "finllyOutputAudioFile is not exists "+ activity.finllyOutputAudioFile?.absolutePath)
            activity.showHideScoringLoading(false)
            activity.showUploadFailedDialog()
        }
    }
}
