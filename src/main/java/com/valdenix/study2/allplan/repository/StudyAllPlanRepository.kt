/*
 * Fetches the full study plan and the course book tip through StudyAllPlanService, with apiCall
 * wrapping each request into an ApiResult. Each public function returns a cold flow that makes one
 * request on Dispatchers.IO when collected and emits that single result.
 */
package com.valdenix.study2.allplan.repository

import com.valdenix.study2.allplan.bean.CourseBookTipData
import com.valdenix.study2.allplan.bean.StudyAllPlanResData
import com.valdenix.study2.api.StudyApi
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class StudyAllPlanRepository {

    private suspend fun getAllPlanData(param: Map<String, String>): ApiResult<StudyAllPlanResData> {
        return apiCall { StudyApi.studyAllPlanService.getAllPlanData(param) }
    }

    private suspend fun getCourseBookTip(): ApiResult<CourseBookTipData> {
        return apiCall { StudyApi.studyAllPlanService.getCourseBookTip() }
    }

    /**
     * flowOn moves only the upstream request onto IO, so the collector still receives the result
     * in its own context. Collecting the flow twice sends the request twice.
     */
    suspend fun fetchAllPlanData(param: Map<String, String>): Flow<ApiResult<StudyAllPlanResData>> = flow {
        emit(getAllPlanData(param))
    }.flowOn(Dispatchers.IO)

    suspend fun fetchCourseBookTip(): Flow<ApiResult<CourseBookTipData>> = flow {
        emit(getCourseBookTip())
    }.flowOn(Dispatchers.IO)
}
