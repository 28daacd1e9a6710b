/*
 * Holds speech scoring settings that Gson fills from JSON by the serialized names, keeping these
 * defaults for absent fields, since every parameter having a default gives a no-argument
 * constructor.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so SpeechWeightConfig must
 * also be Parcelable.
 */
@Parcelize
data class SpeechConfig(
    @SerializedName("singleWord")
    val singleWord: Double = 40.0,
    @SerializedName("weights")
    val weights: SpeechWeightConfig = SpeechWeightConfig(),
    @SerializedName("threshold")
    val threshold: List<Double> = listOf(40.0, 70.0),
    @SerializedName("targetUser")
    val targetUser: Int = 13,
    @SerializedName("poemThreshold")
    val poemThreshold: List<Double> = listOf(40.0, 60.0),
    @SerializedName("poemSingleWord")
    val poemSingleWord: Double = 60.0,
) : Parcelable
