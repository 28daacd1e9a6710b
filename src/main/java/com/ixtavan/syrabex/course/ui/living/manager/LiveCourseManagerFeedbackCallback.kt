/*
 * Closes the course once feedback is picked: it dismisses the dialog, releases the player,
 * finishes the hosting activity and reports the value.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.app.Activity
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity

class LiveCourseManagerFeedbackCallback(
    private val manager: LiveCourseManager
) : (Int) -> Unit {

    override fun invoke(feedback: Int) {
        manager.mLiveCourseFeedbackDialog?.dismiss()
        MediaUtil.releasePlayer()
        LiveCourseActivity.exitSrc = 0
        (manager.mContext as? Activity)?.finish()
        // The report still runs when the context is not an Activity.
        manager.mReporter.reportFeedback(feedback)
    }

}
