/*
 * Moshi-parsed reject pop-up: a title and its options, each empty when the JSON omits it.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RejectPopInfo(
    @param:Json(name = "title") val title: String = "",
    @param:Json(name = "options") val options: List<RejectPopOption> = emptyList()
) {

}
