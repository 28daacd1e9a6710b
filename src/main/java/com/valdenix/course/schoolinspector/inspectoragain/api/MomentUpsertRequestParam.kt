/*
 * Request body for the moment upsert: an eduInfoId, text content and a list of attached pictures.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MomentUpsertRequestParam(
    var eduInfoId: String = "",
    var content: String = "",
    var pictures: List<ImageInfo> = emptyList()
)
