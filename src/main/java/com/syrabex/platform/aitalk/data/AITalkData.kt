/*
 * Groups one scene group's scenes together with a gender value.
 */
package com.syrabex.platform.aitalk.data

data class AITalkData(
    val sceneGroupId: String,
    val sceneInfo: MutableList<Scene> = arrayListOf(),
    val gender: Int,
)
