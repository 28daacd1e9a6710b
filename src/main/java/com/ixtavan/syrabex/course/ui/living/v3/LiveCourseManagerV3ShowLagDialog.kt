/*
 * Shows the lag dialog, if one exists, using the manager's context cast to FragmentActivity.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal class ShowLagDialog(private val courseManager: LiveCourseManagerV3){
    suspend fun run(){
        courseManager.mLiveCourseLagDialog?.show(courseManager.mContext as androidx.fragment.app.FragmentActivity)
    }
}
