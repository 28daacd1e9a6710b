/*
 * Marks loading as started and shows the load view before restarting the course.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal fun LiveCourseManagerV3.startLoadAndRestart() {
    //开始加载
    mLiveCourseStartLoadChecker.startLoad()
    showLoadView()
    restartCourse()
}
