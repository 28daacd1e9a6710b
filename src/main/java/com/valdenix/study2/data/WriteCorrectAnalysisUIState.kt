/*
 * Bundles the writing correction analysis screen's state: per-photo results, a detail URL,
 * correction status, the writing id, shared tracking parameters and the remaining correction
 * count.
 */
package com.valdenix.study2.data

data class WriteCorrectAnalysisUIState(
    val photoList: List<WriteCorrectPhotoUIState> = emptyList(),
    val detailUrl: String = "",
    val correctStatusUISate: CorrectStatusUIState = CorrectStatusUIState(),
    //写作唯一id
    val searchId: String = "",
    //埋点通用参数
    val commonTrackParams: Map<String, String> = emptyMap(),
    //写作批改剩余次数
    val writingCorrectionTimesInfoUIState: CorrectionTimesInfoUIState = CorrectionTimesInfoUIState()
)
