package com.ixtavan.syrabex.course.manager

import android.view.View
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager

internal fun LivePlaybackPlayerManager.showTeacherVideoTime(timerCheckAndSyncManager: ITimerCheckAndSyncManager) {
    // Does nothing when the view holder or the time view is null.
    mViewHolder?.teacherVideoTimeView?.let {
        it.visibility = View.VISIBLE
        it.text = buildTimeDisplayText(timerCheckAndSyncManager)
    }
}
