package com.ixtavan.syrabex.course.ui.living.manager

import android.util.Log
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The handler logs and discards any exception from show(), so a failure never reaches the caller or
 * crashes the scope.
 */
internal class ShowRefreshDialogAction(private val manager: LiveCourseManager) :
    () -> Unit {
    override fun invoke() {
        manager.mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                Log.e("ShowRefreshDialogAction", "Failed to show refresh dialog", throwable)
            }
        ) {
            manager.mLiveCourseLagDialog?.show(manager.mContext as FragmentActivity)
        }
    }
}

/**
 * Runs show() in the caller's coroutine context, and exceptions propagate to the caller.
 */
internal class ShowLagDialogAction(private val manager: LiveCourseManager) {
    suspend operator fun invoke() {
        manager.mLiveCourseLagDialog?.show(manager.mContext as FragmentActivity)
    }
}
