/*
 * Holds the strategy block nested in a user record, filled by Gson from its snake_case keys and
 * passed along inside UserInfo as a Parcelable or Serializable.
 */
package com.ixtavan.syrabex.confucianism.config.constant.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StagyBean(
    @SerializedName("stagy") var stagy: String = "",
    @SerializedName("whether_phone") var whether_phone: Int = 1,
    @SerializedName("user_tag") var user_tag: String = "",
    @SerializedName("app_id") var app_id: String = "",
    @SerializedName("uid") var uid: String = ""

) : Serializable, Parcelable
