/*
 * Requests a page of the system course list through the home API, keyed by the course type's
 * value, the view's subject ids and a last class id.
 */
package com.valdenix.course.viewmodel

import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.callaria.superclass.common.course.bean.RequestCourseType
import com.callaria.superclass.network.retrofit.Result

internal suspend fun NewHomeViewModel.requestSystemCourseDataResult(
	requestCourseType: RequestCourseType,
): Result<CourseListData> {
	val api = getHomeApi()
	// getLastClazzId(clazzModule) supplies the paging cursor.
	val param = CourseRequestParam(
		type = requestCourseType.value,
		subjectIds = viewModeParams.subjectIds,
		lastId = getLastClazzId(clazzModule),
	)
	return api.getCourseList(param)
}
