/*
 * Builds the definition options shown to the user. The player's reported definitions are narrowed
 * to 720P and 1080P and then matched against PlayDefinition in enum order. Each constant's
 * selected flag can optionally be refreshed from the player's current definition.
 */
@file:JvmName("PlayDefinitionKt")

package com.zenberix.playback.flow.definition

import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition

/**
 *  过滤清晰度
 */
private val filterDefinitionList =
        listOf(
            VideoDefinition._720P,
            VideoDefinition._1080P,
        )

/**
 * 获取播放器支持清晰度
 */
fun getVideoDefinitionList(): List<VideoDefinition> {
    return ZenbeRixPlayBackEngine.getInstance().player?.definitionList?.filter {
        filterDefinitionList.contains(it)
    } ?: emptyList()
}

/**
 * 返回考虑清晰度后可以显示的清晰度枚举类
 */
fun touchPlayDefinition(
    updateSelect: Boolean = true,
    definitionList: List<VideoDefinition> = getVideoDefinitionList()
): List<PlayDefinition> {
    val curDef = ZenbeRixPlayBackEngine.getInstance().getPlayer()?.currentDefinition?.name ?: ""
    return ArrayList<PlayDefinition>().apply {
        PlayDefinition.values().forEach {
            if (updateSelect)
                // Flags are refreshed on every constant, including ones the list below leaves out.
                it.isSelected = it.definition.name == curDef
            if (definitionList.contains(it.definition))
                add(it)
        }
    }
}
