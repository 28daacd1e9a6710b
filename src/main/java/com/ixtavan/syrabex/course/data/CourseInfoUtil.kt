/*
 * Converts a CourseInfoDto into a CourseBaseInfo. It builds a "name_type" title, a
 * "name_courseId_tableId_source" identifier and a local file path from the DTO's fields.
 */
package com.ixtavan.syrabex.course.data

import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.app.ResFilePathConstants

/**
 * 课程信息工具类
 */
object CourseInfoUtil {

    /**
     * CourseInfoDto信息生成CourseBaseInfo
     */
    fun getCourseBaseInfo(courseInfoDto: CourseInfoDto): CourseBaseInfo {
        val courseTypeName = courseInfoDto.courseTypeName
        val courseTitle = "${courseInfoDto.courseName}_$courseTypeName"
        //courseName_courseId_tableId_source
        val courseIdentifier =
            "${courseInfoDto.courseName}_${courseInfoDto.courseId}_${courseInfoDto.courseTableId}_${CourseInfoDto.getSourceString(
                courseInfoDto.source
            )}"
        val resourceUrl = courseInfoDto.resourceUrl ?: ""
        return CourseBaseInfo(
            courseInfoDto.courseId,
            resourceUrl,
            ResFilePathConstants.courseRootPath + resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1),
            courseIdentifier,
            courseInfoDto.resourceVersion,
            "${courseInfoDto.courseType}",
            courseTitle
        )
    }
}
