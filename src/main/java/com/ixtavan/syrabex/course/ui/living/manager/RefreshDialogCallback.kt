package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lag dialog's refresh button: reloads the live course from its last record and restarts lag
 * tracking.
 */
class RefreshDialogCallback(private val manager: LiveCourseManager) : () -> Unit {
    override fun invoke() {
        manager.mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(LiveCourseManager.TAG, "RefreshDialogCallback error ${throwable.message}")
        }) {
            manager.refresh(manager.mLiveCourseRecordManager.getLastInteractRecord())
            manager.mLiveCoursePlayerLagManager.init()
        }
    }
}
