/*
 * Request body holding a page type and category ids, serialized by a generated Moshi adapter.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MockExamParam(
    @Json(name = "pageType")
    val pageType: Int,
    @Json(name = "categoryIds")
    val categoryIds: List<Long>
)
