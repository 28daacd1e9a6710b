/*
 * Refresh callback that runs on an IO coroutine tied to the given lifecycle scope. It
 * re-initialises the player lag manager and then reloads the course from the last recorded
 * interaction.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCourseManagerRefreshListener(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val manager: LiveCourseManager
) : LiveCourseRefreshListener {

    override fun refresh() {
        // Failures in any of these steps are only logged; the refresh is not retried.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.d(LiveCourseManager.TAG, "refresh -> error = ${e.message}")
        }) {

            // Initialisation happens before the record lookup and reload.
            manager.mLiveCoursePlayerLagManager.init()

            val lastInteractRecord = manager.mLiveCourseRecordManager.getLastInteractRecord()
            manager.refresh(lastInteractRecord)
        }
    }

}
