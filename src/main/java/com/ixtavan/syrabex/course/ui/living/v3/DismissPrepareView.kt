/*
 * Extension that forwards prepare-view dismissal to the manager's view holder.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal inline fun LiveCourseManagerV3.dismissPrepareView() =
    mViewHolder.dismissPrepareView()
