/*
 * Dismisses the prepare view through the manager's view holder.
 */
package com.ixtavan.syrabex.course.ui.living.playback

fun LiveCoursePlaybackManager.hidePrepareView() {
    mViewHolder.dismissPrepareView()
}
