/*
 * Requests the next page of live public courses for the view model's subjects. The page holds 6
 * items on tablets and 4 otherwise, and the last class id from openClazzModule serves as the
 * paging cursor. The raw Result is returned for the caller to handle.
 */
package com.valdenix.course.viewmodel

import android.content.Context
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.network.retrofit.Result

internal suspend fun NewHomeViewModel.fetchPublicCourseList(context: Context): Result<CourseListData> {
    return getHomeApi().getCourseList(
        CourseRequestParam(
            curriculumType = RequestCourseType.COURSE_TYPE_LIVE_PUBLIC.value,
            subjectIds = viewModeParams.subjectIds,
            pageSize = if (DisplayUtils.isTablet(context)) 6 else 4,
            lastClazzId = openClazzModule.getLastClazzId()
        )
    )
}
