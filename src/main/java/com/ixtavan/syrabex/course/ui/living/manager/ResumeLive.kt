/*
 * On resume, restarts load checking except on first entry, reloads the room's records, flags
 * whether the last record should restart its interaction, and refreshes.
 */
package com.ixtavan.syrabex.course.ui.living.manager

suspend fun LiveCourseManager.resumeLive() {
    //非首次进入时重新开始加载检测
    if (!isFirst) {
        mLiveCourseStartLoadChecker.startLoad()
    }

    mLiveCourseRecordManager.refreshRecord(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId)
    val record = mLiveCourseRecordManager.getLastInteractRecord()
    record?.reStartInteractiveWhenResume = LiveCourseManagerHelper.isShowingRestartQuestion(
        record!!,
        mILiveCourse)
    refresh(record)
}
