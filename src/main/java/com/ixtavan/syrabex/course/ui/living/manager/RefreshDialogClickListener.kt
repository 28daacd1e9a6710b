/*
 * Handles a click on the refresh dialog. It reads the record for the manager's current live status
 * and this event type, and calls pauseFind(false) on the question scheduler. It then refreshes and
 * re-inits the player lag manager on an IO coroutine in the manager's lifecycle scope.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.widget.dialog.Listener

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefreshDialogClickListener(
    private val manager: LiveCourseManager,
    private val eventType: Int
) : Listener {

    override fun onClick() {
        // The record is read before the launch, so refresh gets the status as it was at the click.
        val record = manager.getRecord(manager.mLiveStatus, eventType)
        manager.mLiveCourseQuestionScheduler.pauseFind(false)
        // The handler logs any exception from refresh or init; init runs only if refresh
        // returns normally.
        manager.mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            Log.e("RefreshDialogClickListener", "Refresh after dialog click failed", e)
        }) {
            manager.refresh(record)
            manager.mLiveCoursePlayerLagManager.init()
        }
    }
}
