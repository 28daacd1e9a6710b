/*
 * Holds a login-rights record whose fields map to JSON keys, and can be passed between Android
 * components as Parcelable or Serializable.
 */
package com.ixtavan.login.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Built with no arguments, isVip is -1 and every string is empty; only isVip can change
 * afterwards.
 */
@Parcelize
data class LoginRightInfoBean(
    @SerializedName("isVip")
    var isVip: Int = -1,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("button")
    val button: String = "",
    @SerializedName("vipName")
    val vipName: String = ""

) : Serializable, Parcelable
