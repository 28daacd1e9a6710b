/*
 * Turns each course-list network result into an update of the view model's course state. The
 * collector is built with the parameters of one request, and those decide how a success is
 * applied. An empty first page with no status or subject filter triggers the free-course ad
 * request instead. A load-more result is appended to the current list, and any other result
 * replaces it. A failure only marks the state as failed.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.filter.model.DEFAULT_FILTER_ITEM
import com.valdenix.study2.homepage.courselist.model.CoursesData
import com.valdenix.study2.homepage.statistic.track
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CoursesResultCollector(
    private val courseParam: CourseParam,
    private val viewModel: MyCoursesViewModel,
) : FlowCollector<ApiResult<CoursesData>> {

    /**
     * Each emitted result is handled synchronously on the collecting coroutine.
     */
    override suspend fun emit(value: ApiResult<CoursesData>) {
        handleCoursesResult(value)
    }

    fun handleCoursesResult(apiResult: ApiResult<CoursesData>) {
        track("学习中心首页课程列表请求结束：$apiResult")
        when (apiResult) {
            is Success -> {
                val courseData = apiResult.data
                // No courses on the unfiltered first page: show the free course ad instead
                if (courseData.clazzList.isEmpty() &&
                    courseParam.status.iDisplayId == DEFAULT_FILTER_ITEM.id &&
                    courseParam.subject.iDisplayId == DEFAULT_FILTER_ITEM.id &&
                    courseParam.pageNum == 1
                ) {
                    // The ad request writes the final SUCCESS state itself, so courseState is not
                    // touched here.
                    viewModel.getCourseAd()
                } else {
                    viewModel.courseState.update {
                        // Stores the next page to request rather than the page just returned: a
                        // response with pageNum 2 is saved as 3, which loadMoreData later sends.
                        val total = courseData.pager.pageNum + 1
                        it.copy(
                            uiStatus = UiStatus.SUCCESS,
                            courses = if (courseParam.requestType == RequestType.LOAD_MORE) {
                                it.courses + courseData.clazzList
                            } else {
                                courseData.clazzList
                            },
                            pager = courseData.pager.copy(pageNum = total),
                            courseAd = null
                        )
                    }
                }

            }
            is Failure -> {
                // Courses and pager are left as they were, so a failed load-more keeps the items
                // already shown.
                viewModel.courseState.update { it.copy(uiStatus = UiStatus.FAILED) }
            }
        }
    }
}
