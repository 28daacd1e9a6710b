/*
 * Bundles a Tip list with a FrameTitle; both default to empty values.
 */
package com.valdenix.guide.data

data class GuideTipData(
    val tips: List<Tip> = emptyList(),
    val recommendTitle: FrameTitle = FrameTitle()
)
