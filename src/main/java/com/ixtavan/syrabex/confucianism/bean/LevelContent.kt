/*
 * Holds level text that Gson reads from JSON: two strings and a list of description lines, each
 * empty when not set.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class LevelContent(
    @SerializedName("choosed")
    val choosed: String = "",
    @SerializedName("default")
    val default: String = "",
    @SerializedName("desc")
    val desc: List<String> = arrayListOf()
) : Serializable, Parcelable
