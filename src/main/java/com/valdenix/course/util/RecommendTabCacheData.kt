/*
 * Holds one channel's cached recommend-tab state: the module list, the paging size and the
 * recommend flow module, each with an empty default.
 */
package com.valdenix.course.util

import androidx.annotation.Keep
import com.valdenix.course.api.model.HomeModuleInfo

@Keep
data class RecommendTabCacheData(
    var homeModuleInfo: MutableList<HomeModuleInfo> = mutableListOf(),
    var pagingListSize: Int = 0,
    var recommendFlow: HomeModuleInfo = HomeModuleInfo()
)
