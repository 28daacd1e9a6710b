/*
 * Holds the course list query and turns it into the request object: toRequestParam maps module,
 * page and filters onto ClazzList2RequestParam, while isEmptyParams reports whether module, page
 * and selected codes are still at their defaults.
 */
package com.valdenix.study2.homepage.courselist2

import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestPager
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestParam
import com.valdenix.study2.homepage.courselist2.apiservice.ClazzList2RequestSearchItem

/**
 * By default the filter list holds one subject filter, so even default params carry one entry
 * here.
 */
data class ClazzListParams(
    val moduleType: Int = -1,
    val pageNum: Int = 1,
    val searchTypeList: List<FilterUiState> = listOf(
        FilterUiState(
            type = FilterUiState.TYPE_SUBJECT,
            defaultTitle = "科目"
        )
    ),
    val requestType: RequestType = RequestType.NORMAL,
    val showLoading: Boolean = false
) {
    /**
     * True only when no module is set, the page is 1, and no filter has a selectedCode above
     * zero.
     */
    fun isEmptyParams(): Boolean {
        val hasSelectedCode = searchTypeList.any { it.selectedCode > 0 }
        return moduleType == -1 && pageNum == 1 && !hasSelectedCode
    }

    fun toRequestParam(): ClazzList2RequestParam {
        // A negative moduleType becomes null, so the default of -1 sends no module, and pageNum
        // goes into the pager unchanged.
        return ClazzList2RequestParam(
            moduleType = if (moduleType < 0) null else moduleType,
            modulePage = ClazzList2RequestPager(
                pageNum = pageNum
            ),
            searchTypeList = searchTypeList.filter {
                // A filter is sent when its code or its type is above zero, so selectedType 2 with
                // selectedCode 0 is sent with searchCode 0, though isEmptyParams only looks at
                // codes.
                it.selectedCode > 0 || it.selectedType > 0
            }.map { item ->
                ClazzList2RequestSearchItem(
                    type = item.type,
                    searchType = item.selectedType,
                    searchCode = item.selectedCode
                )
            }
        )
    }
}
