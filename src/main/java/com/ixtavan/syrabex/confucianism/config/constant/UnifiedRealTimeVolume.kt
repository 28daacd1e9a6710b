/*
 * Wraps one integer volume value, read by Gson from the androidVolumeUniformValue key and
 * defaulting to 150, that can be parceled between Android components.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnifiedRealTimeVolume(
    @SerializedName("androidVolumeUniformValue") val androidVolumeUniformValue: Int = 150
): Serializable, Parcelable
