/*
 * Paging counters plus a mutable hasMore flag, all defaulting to zero or false.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CMSPager(
    val current: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
    var hasMore:Boolean = false
)
