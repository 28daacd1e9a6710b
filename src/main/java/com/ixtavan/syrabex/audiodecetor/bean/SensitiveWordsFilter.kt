package com.ixtavan.syrabex.audiodecetor.bean

import com.google.gson.annotations.SerializedName

/**
 * 屏蔽字过滤
 */
data class SensitiveWordsFilter(
    @SerializedName("system_reserved_filter")
    var systemReservedFilter: Boolean = true,
    @SerializedName("filter_with_empty")
    var filterWithEmpty: List<String> = emptyList(),
    @SerializedName("filter_with_signed")
    var filterWithSigned: List<String> = emptyList(),
)
