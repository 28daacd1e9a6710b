/*
 * Carries praise-effect settings that Gson reads from keys a, x and y, with defaults .8, 80 and
 * 80, and is both Parcelable and Serializable.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LivePraiseConfig(
    // 消散时间
    @SerializedName("a") val a: Double = .8,
    // 高度
    @SerializedName("x") val x: Int = 80,
    @SerializedName("y") val y: Int = 80,
) : Serializable, Parcelable
