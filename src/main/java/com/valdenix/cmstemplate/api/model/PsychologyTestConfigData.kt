/*
 * Kotlin data model for a Moshi-generated adapter, whose three fields each take their default when
 * the JSON leaves out their key.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  PsychologyTestConfigData(@Json(name = "icon") val icon: String = "",
                                     @Json(name = "moreJumpModuleBO") val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
                                     @Json(name = "title") val title: String = "")
