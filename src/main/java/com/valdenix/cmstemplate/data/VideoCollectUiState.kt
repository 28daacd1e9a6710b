/*
 * Video collection state; only the collected case carries a notification flag.
 */
package com.valdenix.cmstemplate.data

sealed class VideoCollectUiState {

    object UnCollect : VideoCollectUiState()

    data class Collected(val notificationEnabled: Boolean) : VideoCollectUiState()
}
