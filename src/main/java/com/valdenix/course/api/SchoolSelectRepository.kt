/*
 * Fetches district lists and school search results, running each request on the IO dispatcher
 * inside apiCall so that callers get an ApiResult rather than a raw response. The repository holds
 * no state, and both methods must be called from a coroutine.
 */
package com.valdenix.course.api

import com.valdenix.course.aisearch.api.SchoolDetectApi
import com.valdenix.course.api.param.SchoolSearchParams
import com.valdenix.course.data.DistrictListData
import com.valdenix.course.data.SchoolSearchData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolSelectRepository {

    suspend fun requestDistrictList(
        provinceId: String,
        cityId: String
    ): ApiResult<DistrictListData> {
        return withContext(Dispatchers.IO) {
            apiCall {
                SchoolDetectApi.schoolDetectorApi.getDistrictList(provinceId, cityId)
            }
        }
    }

    /**
     * Only type is required; every other argument defaults to an empty string, so
     * requestSchoolSearchList(type = 1, page = "2") hands empty name and region values to
     * SchoolSearchParams.
     */
    suspend fun requestSchoolSearchList(
        schoolName: String = "",
        cityId: String = "",
        districtId: String = "",
        gradeId: String = "",
        page: String = "",
        type: Int,
        orderProvinceId: String = "",
        orderCityId: String = "",
        orderDistrictId: String = "",
    ): ApiResult<SchoolSearchData> {
        return withContext(Dispatchers.IO) {
            // Arguments are positional, so their order must match the SchoolSearchParams
            // constructor.
            val params = SchoolSearchParams(
                schoolName,
                cityId,
                districtId,
                gradeId,
                page,
                type,
                orderProvinceId,
                orderCityId,
                orderDistrictId
            )
            apiCall {
                SchoolDetectApi.schoolDetectorApi.getSchoolSearchList(params)
            }
        }
    }
}
