/*
 * Holds one picture's url, dimensions, ratio, size and type as strings, each defaulting to empty.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageInfo(
    var url: String = "",
    var width: String = "",
    var height: String = "",
    var ratio: String = "",
    var size: String = "",
    var type: String = ""
)
