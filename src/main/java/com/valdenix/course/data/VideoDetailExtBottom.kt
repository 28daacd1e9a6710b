/*
 * Describes the sign-up button and bottom area of a video detail payload; each property is read by
 * its @Json key and takes its declared default when the key is missing.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailExtBottom(
    @Json(name = "buttonDesc")
    val buttonDesc:String = "",
    @Json(name = "signUpButtonType")
    val signUpButtonType:Int = 0,
    @Json(name = "confirmOrderUrl")
    val confirmOrderUrl:String = "",
    @Json(name = "orderUrlList")
    val orderUrlList:String = "",
    @Json(name = "buttonScheme")
    val buttonScheme:String = "",
    @Json(name = "bottomInfo")
    val bottomInfo:VideoBottomInfo = VideoBottomInfo()
)
