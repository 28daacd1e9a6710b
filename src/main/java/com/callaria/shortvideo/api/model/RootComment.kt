/*
 * Holds the "commentNumber" string from JSON, with a default used when the key is absent.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class RootComment(
    @Json(name="commentNumber") val commentNumber: String = ""
){
}
