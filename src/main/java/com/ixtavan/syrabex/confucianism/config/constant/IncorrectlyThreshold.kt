package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 不正确的结束录制间隔
 */
@Parcelize
data class IncorrectlyThreshold(
    @SerializedName(value = "max")
    val max: Int = 64,
    @SerializedName(value = "min")
    val min: Int = 50
) : Serializable, Parcelable
