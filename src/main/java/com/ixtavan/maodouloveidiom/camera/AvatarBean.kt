/*
 * Serializable avatar holder whose url field Gson fills from the JSON key url.
 */
package com.ixtavan.maodouloveidiom.camera

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AvatarBean(
    @SerializedName("url") var url: String = "",
): Serializable
