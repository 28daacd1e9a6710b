/*
 * Stores and returns, per user id, the last course taken: its course id, table id and month level.
 */
package com.ixtavan.common_library.service.iservice

import com.ixtavan.common_library.service.dto.LastCourseInfo

interface ILastCourseRecordManager {

    /**
     * 设置上次的上课记录
     */
    fun setLastCourseInfo(uid: String, courseId: Int, cTableId: Int, monthLevel: Int)

    /**
     *获取上次的上课记录
     */
    fun getLastCourseInfo(uid: String): LastCourseInfo?


}
