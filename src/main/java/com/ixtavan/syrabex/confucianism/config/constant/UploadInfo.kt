/*
 * Holds an upload directory and domain read by Gson, both defaulting to empty strings, and
 * parcelable between Android components.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UploadInfo(
    @SerializedName("dir") val dir: String = "",
    @SerializedName("domain") val domain: String = "",
) : Parcelable
