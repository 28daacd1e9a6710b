/*
 * Keeps the recommended courses loaded so far in a state flow that observers collect. Each
 * successful page fetch runs on the IO dispatcher, adds its courses after those already held and
 * replaces the pager. Clearing resets the state to an empty default value.
 */
package com.valdenix.cmstemplate.repo

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.FlashPager
import com.valdenix.cmstemplate.api.model.FlashRecoCoursesData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FlashRecoCoursesRepo {

    private val _recoCoursesState: MutableStateFlow<FlashRecoCoursesData> =
        MutableStateFlow(FlashRecoCoursesData())

    val recoCoursesFlow: Flow<FlashRecoCoursesData> = _recoCoursesState

    /**
     * Later fetches add their pages onto this fresh default value rather than onto earlier
     * results.
     */
    fun clearCourse() {
        _recoCoursesState.update {
            FlashRecoCoursesData()
        }
    }

    suspend fun fetchMoreRecoCourses(pager: FlashPager): ApiResult<FlashRecoCoursesData> {
        // Asks for the page after the given one and keeps its page size and total, so a pager at
        // current 2 requests page 3.
        val param = mapOf("pager" to FlashPager(pager.current + 1, pager.pageSize, pager.total))

        return withContext(Dispatchers.IO) {
            // A failed result leaves the state unchanged; the result is returned to the caller
            // either way.
            apiCall { CMSApi.flashService.fetchMoreRecommendCourses(param) }.also {
                if (it is Success) {
                    // Append the new page to the courses already loaded
                    _recoCoursesState.update { _ ->
                        FlashRecoCoursesData(
                            _recoCoursesState.value.clazzInfoList + it.data.clazzInfoList,
                            it.data.pager
                        )
                    }
                }
            }
        }

    }
}
