/*
 * Describes one study tag for a generated Moshi adapter; absent keys take the declared defaults,
 * and tagIndex uses its own name.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationLabelData(
    @Json(name = "tagId")
    val tagId: Long = -1,
    @Json(name = "tagName")
    val tagName: String = "",
    @Json(name = "tagUrl")
    val tagUrl: String = "",
    var tagIndex: Int = -1
)
