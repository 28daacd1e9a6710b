/*
 * Request body pairing interested subject ids with subject ids and a page type, serialized by a
 * generated Moshi adapter.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OpusParam(
    @Json(name = "interestedSubjectIdList")
    val interestedSubjectIdList: List<Long>,
    @Json(name = "subjectIds")
    val subjectIds: List<Long>,
    @Json(name = "pageType")
    val pageType: Int
)
