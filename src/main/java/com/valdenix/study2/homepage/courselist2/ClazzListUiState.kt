/*
 * Models the three states the course list screen can show: loaded course cards, an ad in place of
 * courses, or no data. Every state carries the status, request type, title and filter list, and
 * each subclass adds only what its own layout needs.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus

sealed class ClazzListUiState(
    open val uiStatus: UiStatus,
    open val requestType: RequestType,
    open val title: String = "",
    open val filterUiList: List<FilterUiState>,
) {
    /**
     * anchorIndex defaults to -1 and hasMore to false, so a state built without them neither
     * scrolls to a card nor offers another page.
     */
    data class HasCourses(
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val title: String,
        override val filterUiList: List<FilterUiState>,
        val clazzItems: List<ClazzItemUiState>,
        val anchorIndex: Int = -1,
        val hasMore: Boolean = false,
    ) : ClazzListUiState(uiStatus, requestType, title, filterUiList)

    data class HasAd(
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val title: String,
        override val filterUiList: List<FilterUiState>,
        val adInfo: CourseListData,
    ) : ClazzListUiState(uiStatus, requestType, title, filterUiList)

    data class NoData(
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val title: String,
        override val filterUiList: List<FilterUiState>,
        val showLoading: Boolean,
    ) : ClazzListUiState(uiStatus, requestType, title, filterUiList)
}
