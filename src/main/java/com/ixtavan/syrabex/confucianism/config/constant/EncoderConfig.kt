/*
 * Holds video encoder settings that Gson reads from JSON keys and that can pass between Android
 * components as a Parcelable or through Java serialization.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Gson fills iFrameInterval from the JSON key fragmentInterval, not from its own name.
 */
@Parcelize
data class EncoderConfig(
    @SerializedName(value = "width")
    val width: Int = 640,
    @SerializedName(value = "height")
    val height: Int = 480,
    @SerializedName(value = "bitRate")
    val bitRate: Int = 800,
    @SerializedName(value = "frameRate")
    val frameRate: Int = 15,
    @SerializedName(value = "fragmentInterval")
    val iFrameInterval: Int = 2,
    @SerializedName(value = "uploadInterval")
    val uploadInterval: Int = 5,
    @SerializedName(value = "minimalUploadSize")
    val minimalUploadSize: Int = 500
) : Parcelable, Serializable {

    companion object {

        /**
         * Instance built from every default value, such as 640 by 480 at 15 frames per second.
         */
        val DEFAULT = EncoderConfig()
    }
}
