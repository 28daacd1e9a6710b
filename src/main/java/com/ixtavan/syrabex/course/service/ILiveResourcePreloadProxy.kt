/*
 * Declares a contract that binds course data and runs preloading.
 */
package com.ixtavan.syrabex.course.service

import com.ixtavan.app_resource.dto.CourseInfoDto

interface ILiveResourcePreloadProxy {
    /**
     * 执行预加载
     */
    fun preload(seekTime: Long = -1L)

    fun bindData(courseInfoDto: CourseInfoDto)
}
