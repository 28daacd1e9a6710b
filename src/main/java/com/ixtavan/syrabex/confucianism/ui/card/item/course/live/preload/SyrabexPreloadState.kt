/*
 * Holds one immutable preload snapshot: an integer state, a float progress, and a nullable list of
 * player results.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.framework.syrabex.ttplayer.PreloadResult

data class SyrabexPreloadState(
    val state: Int,
    val progress: Float,
    val result: List<PreloadResult>?
)
