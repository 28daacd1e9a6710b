/*
 * Carries the rights data nested in a user's login response; Gson fills it by the serialized keys,
 * and it moves between Android components as a Parcelable or Serializable.
 */
package com.ixtavan.syrabex.confucianism.config.constant.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginRightInfoBean(
    @SerializedName("isVip") var isVip: Int = -1,
    @SerializedName("content") val content: String = "",
    @SerializedName("button") val button: String = "",
    @SerializedName("vipName") val vipName: String = "",
) : Serializable, Parcelable
