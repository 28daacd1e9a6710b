/*
 * Describes one NPC with its IDs, voice, avatar and NpcDetail clips, listed under
 * AITalkResponse.npcInfo.
 */
package com.syrabex.platform.iAITalk.data

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin generates no no-argument constructor.
 */
data class NpcInfo(
    @SerializedName("npcId")
    val npcId: String,
    
    @SerializedName("npcName")
    val npcName: String,
    
    @SerializedName("voiceId")
    val voiceId: String,
    
    @SerializedName("avatarUrl")
    val avatarUrl: String,
    
    @SerializedName("npcDetail")
    val npcDetail: List<NpcDetail>
)
