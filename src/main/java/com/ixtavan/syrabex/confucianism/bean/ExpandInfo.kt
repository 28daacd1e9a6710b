/*
 * Describes one achievement entry that Gson reads from JSON and that can be passed between Android
 * components as either Parcelable or Serializable.
 */
package com.ixtavan.syrabex.confucianism.bean

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable
import android.os.Parcelable

/**
 * Parcelize builds the parcel code from the constructor properties, so only those five values are
 * carried.
 */
@Parcelize
data class ExpandInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("achieveName")
    val achieveName: String = "",
    @SerializedName("achieveVal")
    val achieveVal: Int = 0,
    @SerializedName("achieveCards")
    val achieveCards: Int = 0,
    @SerializedName("achieveUrl")
    val achieveUrl: String = ""
) : Serializable, Parcelable
