/*
 * Turns each course-filter result into an update of the view model's shared state. A non-empty
 * successful list sets SUCCESS and replaces the filters. A failure sets FAILED but keeps the
 * earlier filters and selections. An empty success changes nothing, so a LOADING state stays
 * LOADING. Any other result is ignored.
 */
package com.valdenix.study2.homepage.courselist.filter

import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.filter.model.CourseFilterModel
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ApiResultCollector(private val viewModel: CourseFilterViewModel) : FlowCollector<ApiResult<CourseFilterModel>> {
    override suspend fun emit(value: ApiResult<CourseFilterModel>) {
        handleResult(value)
    }

    suspend fun handleResult(result: ApiResult<CourseFilterModel>) {
        if (result is Success) {
            val list = result.data.courseTypeFilterList
            // An empty filter list leaves the current state untouched.
            if (list.isNotEmpty()) {
                // update applies the copy to the latest value, so selections made while the
                // request ran are kept.
                viewModel.state.update {
                    it.copy(uiStatus = UiStatus.SUCCESS, filters = list)
                }
            }
        } else if (result is Failure) {
            viewModel.state.update {
                it.copy(uiStatus = UiStatus.FAILED)
            }
        }
    }
}
