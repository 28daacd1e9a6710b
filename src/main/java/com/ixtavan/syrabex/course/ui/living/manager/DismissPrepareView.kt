/*
 * Asks the manager's view holder to hide the prepare view; nothing else happens.
 */
package com.ixtavan.syrabex.course.ui.living.manager

fun LiveCourseManager.dismissPrepareView() {
    mViewHolder.dismissPrepareView()
}
