/*
 * Pairs each player definition with its bar label, list label and reported resolution code;
 * isSelected is mutable state on the shared enum constants.
 */
package com.zenberix.playback.flow.definition

import com.zenberix.wzzbvideoplayer.constant.VideoDefinition

/**
 * @description 清晰度对应
 */
enum class PlayDefinition(
    val definition: VideoDefinition,
    val barDesc: String,
    val selectDesc: String,
    val resolutionType: String,
    var isSelected: Boolean = false
) {
    DEFINITION_1080(VideoDefinition._1080P, "1080P", "1080P 超高清", "2"),
    DEFINITION_720(VideoDefinition._720P, "720P", "720P 高清", "1");
}
