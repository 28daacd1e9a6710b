/*
 * Holds one app entry of a resource query, serialized by Gson under the annotated names; every
 * field defaults to an empty string.
 */
package com.ixtavan.maodouldiom.resource.repo

import com.google.gson.annotations.SerializedName

data class ResourceAppParams(
    @SerializedName("appId")
    var appId: String = "",
    @SerializedName("version")
    val version: String = "",
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("date")
    val date: String = "",
    @SerializedName("name")
    val name: String = ""
)
