/*
 * Carries teacher display data read from JSON by Gson through the SerializedName keys, and passed
 * between Android components as Parcelable or Serializable.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, all strings empty and imgId -1, so a TeacherInfo built with no
 * arguments still has each field set.
 */
@Parcelize
data class TeacherInfo(
    @SerializedName("imgUrl") val imgUrl: String = "",
    @SerializedName("teacherName") val teacherName: String = "",
    @SerializedName("teacherAvatar") val teacherAvatar: String = "",
    @SerializedName("teacherQrCode") val teacherQrCode: String = "",
    @SerializedName("wxMicroAppQrCode") val wxMicroAppQrCode: String = "",
    @SerializedName("imgId") val imgId: Int = -1
): Serializable, Parcelable
