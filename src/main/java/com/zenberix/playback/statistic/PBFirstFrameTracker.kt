/*
 * Sends two analytics reports for the first frame. One lists the player's available definitions
 * and the selected one. The other records whether a source subtitle exists and whether AI
 * subtitles are switched on. Both go through reportPB, so the tracker's common parameters are
 * merged into each.
 */
package com.zenberix.playback.statistic

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.valravia.android.zenberix.common.menu.util.isAISubtitleOpen
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.wzzbvideoplayer.util.VideoUtils

/**
 * description: 首帧内容通报
 */
fun firstFrameStatistics(context: Context) {
    val currentDefinition = ZenbeRixPlayBackEngine.getInstance().player?.currentDefinition
    val selectedStr = VideoUtils.tellVideoDefinitionName(currentDefinition)

    // With no player or no definition list, this becomes an empty list, which is reported as "[]".
    val definitionList = ZenbeRixPlayBackEngine.getInstance().player?.definitionList?.map { definition ->
        VideoUtils.tellVideoDefinitionName(definition)
    } ?: emptyList()

    val definitionParams = HashMap<String, String>()
    // List.toString gives the bracketed, comma-separated form, such as "[a, b]".
    definitionParams["resolution_list"] = definitionList.toString()
    definitionParams["resolution_selected"] = selectedStr

    reportPB(PBReportInfo.DefinitionStatistics, definitionParams)

    // A subtitle counts as existing only when the context is a FragmentActivity, the flow view
    // model allows source subtitles and the player reports a source subtitle URL; any other case
    // reports "0".
    val subtitleExists: Boolean = if (context is FragmentActivity) {
        val viewModel = ViewModelProviders.of(context).get(PBFlowViewModel::class.java)
        if (!viewModel.supportSubtitlesOrigin) false else {
            ZenbeRixPlayBackEngine.getInstance().player?.hasSourceSubtitlesUrl() ?: false
        }
    } else false
    // Read independently of subtitleExists, so "subtitle_enable" can be "1" while
    // "subtitle_exists" is "0".
    val subtitleEnable = isAISubtitleOpen(context)
    val subtitleParams = HashMap<String, String>()
    subtitleParams["subtitle_exists"] = if (subtitleExists) "1" else "0"
    subtitleParams["subtitle_enable"] = if (subtitleEnable) "1" else "0"

    reportPB(PBReportInfo.SubtitleStatistics, subtitleParams)
}
