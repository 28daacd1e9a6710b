package com.ixtavan.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * The user's rights as the server sends them; pageStyleType is one of the HOME_STYLE_* values.
 */
@Parcelize
data class UserRightInfo(
    @SerializedName("isUsed") val isUsed: Boolean = false,
    @SerializedName("pageStyleType") val pageStyleType: Int = HOME_STYLE_ORIGIN,
    @SerializedName("isHasCtable") var isHasCtable: Boolean = true,
    @SerializedName("level") val level: Int = -1,
) : Serializable, Parcelable
