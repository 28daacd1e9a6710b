/*
 * Refreshes from the last interaction record, then initializes the lag manager.
 */
package com.ixtavan.syrabex.course.ui.living.manager

suspend fun LiveCourseManager.refreshAndInitLagManager() {
    val record = mLiveCourseRecordManager.getLastInteractRecord()
    refresh(record)
    mLiveCoursePlayerLagManager.init()
}
