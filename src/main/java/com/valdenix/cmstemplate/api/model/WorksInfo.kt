/*
 * Holds one works entry as seven strings that default to empty, with Json names mapping the JSON
 * keys number and worksTypeLabelUrl to worksId and labelUrl.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorksInfo(
    @Json(name = "appJumpUrl") val appJumpUrl: String = "",
    @Json(name = "img") val img: String = "",
    @Json(name = "userAvatar") val userAvatar: String = "",
    @Json(name = "userName") val userName: String = "",
    @Json(name = "number") val worksId: String = "",
    @Json(name = "worksName") val worksName: String = "",
    @Json(name = "worksTypeLabelUrl") val labelUrl: String = ""
)
