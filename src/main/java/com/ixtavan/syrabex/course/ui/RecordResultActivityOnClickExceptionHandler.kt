/*
 * Coroutine exception handler that turns a failure into the retry state of RecordResultActivity:
 * it logs the full stack trace, then hides the scoring loader and shows the upload-failed dialog
 * from a new main-thread coroutine.
 */
package com.ixtavan.syrabex.course.ui

import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecordResultActivityOnClickExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val activity: RecordResultActivity) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XLog.d(activity.TAG, "build work failed ${exception.stackTraceToString()}")
        // The UI calls go through Dispatchers.Main because the handler may run on the failing
        // coroutine's thread; launching in lifecycleScope drops them once the activity is
        // destroyed.
        activity.lifecycleScope.launch(
            Dispatchers.Main + CoroutineExceptionHandler { coroutineContext, throwable ->
                XLog.d(activity.TAG, "error -> message = ${throwable.message}")
            }) {
            XLog.d(activity.TAG, "finllyOutputAudioFile is not exists ${activity.finllyOutputAudioFile?.absolutePath}")
            activity.showHideScoringLoading(false)
            activity.showUploadFailedDialog()
        }
    }
}
