/*
 * Serializable Gson model of a bundle's url, type and version strings, each defaulting to empty.
 */
package com.ixtavan.syrabex.course.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BundleBean(
    @SerializedName("url")
    var url:String ="",
    @SerializedName("type")
    var type:String ="",
    @SerializedName("version")
    var version:String ="",
):Serializable
