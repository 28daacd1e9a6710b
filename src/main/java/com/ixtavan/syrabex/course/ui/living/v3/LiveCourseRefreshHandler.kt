/*
 * Implements LiveCourseRefreshListener by launching an IO coroutine in the given lifecycle scope
 * that calls init on the player lag manager and then refreshes the manager from the last
 * interaction record.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCourseRefreshHandler(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val manager: LiveCourseManagerV3
) : LiveCourseRefreshListener {
    override fun refresh() {
        lifecycleScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, error ->
                        XLog.d(manager.TAG, "refresh -> error = ${error.message}")
                    }
        ) {
            // If init throws, the refresh below is skipped and the error is only logged.
            manager.mLiveCoursePlayerLagManager.init()
            manager.refresh(manager.mLiveCourseRecordManager.getLastInteractRecord())
        }
    }
}
