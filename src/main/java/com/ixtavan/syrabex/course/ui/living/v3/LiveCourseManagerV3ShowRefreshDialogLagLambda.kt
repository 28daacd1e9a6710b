/*
 * Shows the lag dialog, if one exists, on the manager's context. That context must be a
 * FragmentActivity or the cast throws.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.CoroutineScope

internal class LiveCourseManagerV3ShowRefreshDialogLagLambda(private val manager: LiveCourseManagerV3) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.mLiveCourseLagDialog?.show(manager.mContext as androidx.fragment.app.FragmentActivity)
    }
}
