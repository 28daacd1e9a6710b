/*
 * Carries a mini-program launch request sent from a web page. Gson fills it by JSON name, and
 * WXSkip reads name, path and env from it, but not type.
 */
package com.ixtavan.share.common_share.wxapi

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class WebCallMiniBean(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("env")
    val env: String = "",
    @SerializedName("path")
    val path: String = "",
    @SerializedName("type")
    val type: String? = null
) : Serializable, Parcelable
