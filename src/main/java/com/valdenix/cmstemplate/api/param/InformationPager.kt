/*
 * Holds a page position and a page size, serialized under the keys current and pageSize.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationPager(

	@Json(name ="current")
	val current: Int,

	@Json(name ="pageSize")
	val pageSize: Int
)
