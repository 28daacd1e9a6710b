package com.callaria.superclass.grayrelease.data

import com.google.gson.annotations.SerializedName

/**
 * description: 灰度发布后端下发的信息，accessScenario 的 key 为灰度 queryKey，值为是否灰度中
 */
data class GrayReleaseConfigData(
    @SerializedName("accessScenario") val accessScenario: Map<String, Boolean> = mapOf()
)
