/*
 * Chooses DEEP_SEEK when AISearchStorageHelper.enableDeepSeek() returns true, and Default
 * otherwise.
 */
package com.valdenix.course.aisearch.api.model

import com.valdenix.course.aisearch.utils.AISearchStorageHelper

object SearchModelGetter {
    fun getSearchModelEnum(): SearchModelEnum =
        if (AISearchStorageHelper
                .enableDeepSeek()
        ) {
            SearchModelEnum.DEEP_SEEK
        } else {
            SearchModelEnum.Default
        }

    enum class SearchModelEnum(
        val value: String,
    ) {
        Default(""),
        DEEP_SEEK("DEEP_SEEK"),
    }
}
