/*
 * Holds app version data mapped by Gson from the keys in each SerializedName. Every field has a
 * default, so a missing key keeps zero or an empty string.
 */
package com.ixtavan.network.http.respone

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppVersion(
    @SerializedName("upgrade")
    val upgrade: Int = 0,
    @SerializedName("verstr")
    val verstr: String = "",
    @SerializedName("verint")
    val verint: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("tips")
    val tips: String = "",
    @SerializedName("uptype")
    val uptype: Int = 0,
    @SerializedName("upUrl")
    val upUrl: String = "",
) : Serializable {

}
