/*
 * Starts an IO coroutine in the manager's lifecycle scope. It refreshes from the last interaction
 * record and then initialises the lag manager.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LiveCourseManagerV3ShowRefreshDialogLambda(private val manager: LiveCourseManagerV3) :
    () -> Unit {
    override fun invoke() {
        // The handler only logs the message, so if refresh throws, the lag manager init below is
        // skipped.
        manager.mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            XLog.d(manager.TAG, "error -> message = ${throwable.message}")
        }) {
            manager.refresh(manager.mLiveCourseRecordManager.getLastInteractRecord())
            manager.mLiveCoursePlayerLagManager.init()
        }
    }
}
