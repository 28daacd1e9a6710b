/*
 * Holds a user's home-page style code along with the usage, level and isHasCtable values, parsed
 * by Gson and passed as a Parcelable or Serializable.
 */
package com.ixtavan.syrabex.confucianism.config.constant.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A missing pageStyleType keeps HOME_STYLE_ORIGIN, which is 1.
 */
@Parcelize
data class UserRightInfo(
    @SerializedName("isUsed") val isUsed: Boolean = false,
    @SerializedName("pageStyleType") val pageStyleType: Int = HOME_STYLE_ORIGIN,
    @SerializedName("isHasCtable") var isHasCtable: Boolean = true,
    @SerializedName("level") val level: Int = -1,

    ) : Serializable, Parcelable
