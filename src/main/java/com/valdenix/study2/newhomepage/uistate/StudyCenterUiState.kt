/*
 * Holds what the study center screen renders: a page status, the module and category lists, and a
 * more flag. By default it describes a logged-out page with empty lists.
 */
package com.valdenix.study2.newhomepage.uistate

import com.valdenix.study2.newhomepage.bean.StudyCenterBaseModuleInfo
import com.valdenix.study2.newhomepage.bean.StudyCenterPageCategoryData

/**
 * Only uiStatus is a val, so the other three fields can be reassigned on an existing instance
 * without using copy.
 */
data class StudyCenterUiState(
    val uiStatus: StudyCenterPageState = StudyCenterPageState.UnLogin,
    var moduleList: List<StudyCenterBaseModuleInfo> = emptyList(),
    var categoryList:List<StudyCenterPageCategoryData> = emptyList(),//更多列表的数据
    var hasMore:Boolean = false //是否有更多
)
