/*
 * Returns getRecord's result for the current mLiveStatus with 0 as second argument, null included.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * description: 获取Record数据
 */
internal suspend fun LiveCourseManager.fetchRecord(): LiveCourseLiveRecordDto? {
    return getRecord(mLiveStatus, 0)
}
