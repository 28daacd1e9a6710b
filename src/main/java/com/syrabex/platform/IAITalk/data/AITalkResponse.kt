/*
 * Gson maps the JSON keys named in each SerializedName onto this top-level response, which nests
 * scene entries and NpcInfo entries.
 */
package com.syrabex.platform.iAITalk.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The key
 * "senceInfo" is read into sceneInfo, and npcInfo stays null rather than empty when unset.
 */
data class AITalkResponse(
    @SerializedName("uid")
    val uid: String = "",
    
    @SerializedName("gender")
    val gender: Int = 0,
    
    @SerializedName("sceneGroupId")
    val sceneGroupId: String = "1",
    
    @SerializedName("sceneGroupName")
    val sceneGroupName: String = "",
    
    @SerializedName("senceInfo")
    val sceneInfo: List<SceneInfo> = emptyList(),
    
    @SerializedName("npcInfo")
    val npcInfo: List<NpcInfo>? = null
)
