/*
 * Applies AI search config to the home search bar by setting its hint list from
 * searchDialogTipList.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.course.aisearch.api.model.AISearchConfigData

class SearchConfigHandler(
    private val fragment: NewHomeFragment,
) : (AISearchConfigData?) -> Unit {
    override fun invoke(data: AISearchConfigData?) {
        // A null config leaves the current hints unchanged.
        data?.also {
            // 推荐词
            fragment.binding.labelSearchBar.setSearchHindList(it.searchDialogTipList)
        }
    }
}
