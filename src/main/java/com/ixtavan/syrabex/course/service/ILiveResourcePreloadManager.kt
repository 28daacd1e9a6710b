/*
 * Declares one factory method that returns an ILiveResourcePreloadProxy for a given CourseInfoDto.
 */
package com.ixtavan.syrabex.course.service

import com.ixtavan.app_resource.dto.CourseInfoDto

interface ILiveResourcePreloadManager {
    /**
     * 获取直播预加载业务代理
     */
    fun getILiveResourcePreloadProxy(courseInfoDto: CourseInfoDto): ILiveResourcePreloadProxy
}
