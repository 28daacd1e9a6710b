/*
 * Wraps a scene's ID, order and type around its SceneDetail settings, for Gson to fill from JSON.
 */
package com.syrabex.platform.iAITalk.data

import com.google.gson.annotations.SerializedName

/**
 * If the sceneDetail key is missing, the scene gets a SceneDetail made entirely of that class's
 * own defaults.
 */
data class SceneInfo(
    // 场景ID，默认1
    @SerializedName("sceneId") val sceneId: String = "1",

    // 场景顺序，默认1
    @SerializedName("sceneOrder") val sceneOrder: Int = 1,

    // 场景类型，默认1
    @SerializedName("sceneType") val sceneType: Int = 1,

    // 场景详细配置
    @SerializedName("sceneDetail") val sceneDetail: SceneDetail = SceneDetail()
)
