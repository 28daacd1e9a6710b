/*
 * Holds one module entry (moduleCode, moduleName, skipUrl, isClick and a nested moduleDetail),
 * each with a default, and passes the first four to the NewPeopleBaseData constructor.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyUpdateData(
        @Json(name = "moduleCode") override val moduleCode: String = "",
        @Json(name = "moduleName") override val moduleName: String = "",
        @Json(name = "skipUrl") override val skipUrl: String = "",
        @Json(name = "isClick") override val isClick: Boolean = false,
        val moduleDetail: DailyUpdateDetailData = DailyUpdateDetailData(),
) : NewPeopleBaseData(
        moduleCode, moduleName, skipUrl, isClick
)
