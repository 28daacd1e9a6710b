package com.callaria.superclass.grayrelease.data

import com.google.gson.annotations.SerializedName

/**
 * description: 上报灰度列表信息
 */
data class GrayReleaseRequestData(
    @SerializedName("accessScenario") val accessScenario: List<String> = listOf(),
    @SerializedName("featureScenario") val featureScenario: List<String> = listOf()
)
