/*
 * Fetches the course filter data with one network request and emits the wrapped ApiResult as a
 * single-value Flow.
 */
package com.valdenix.study2.homepage.courselist.filter

import com.valdenix.study2.api.StudyApi
import com.valdenix.study2.homepage.courselist.filter.model.CourseFilterModel
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 课程筛选 Repository
 */
class CourseFilterRepository {

    /**
     * flowOn runs the request and the emit on the IO dispatcher, while the collector stays on its
     * own context.
     */
    suspend fun getCourseFilters(): Flow<ApiResult<CourseFilterModel>> = flow {
        val resp = apiCall { StudyApi.studyCenterService.getCourseFilters() }
        emit(resp)
    }.flowOn(Dispatchers.IO)
}
