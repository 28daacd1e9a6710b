/*
 * Describes one NPC video clip, which Gson reads from JSON keys matching the property names.
 */
package com.syrabex.platform.iAITalk.data

import com.google.gson.annotations.SerializedName

/**
 * videoType is a raw code; NpcVideoType.fromCode returns null for codes outside 1 to 7.
 */
data class NpcDetail(
    @SerializedName("videoName")
    val videoName: String,
    
    @SerializedName("videoType")
    val videoType: Int,
    
    @SerializedName("videoUrl")
    val videoUrl: String,
    
    @SerializedName("videoIdentifier")
    val videoIdentifier: String
)
