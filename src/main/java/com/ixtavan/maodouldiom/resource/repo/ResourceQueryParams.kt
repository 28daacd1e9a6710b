/*
 * Wraps a mutable list of app entries and a platform tag, defaulting to an empty list and android.
 */
package com.ixtavan.maodouldiom.resource.repo

import com.google.gson.annotations.SerializedName

data class ResourceQueryParams(
    @SerializedName("apps")
    val apps: MutableList<ResourceAppParams> = arrayListOf(),
    @SerializedName("platform")
    val platform: String = "android",
)
