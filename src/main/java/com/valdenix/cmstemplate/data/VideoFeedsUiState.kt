/*
 * Feed states: only Success carries videos; data and network errors are separate cases.
 */
package com.valdenix.cmstemplate.data

sealed class VideoFeedsUiState {

    object Loading : VideoFeedsUiState()

    data class Success(val videos: List<VideoFileItemUiState>) : VideoFeedsUiState()

    object DataError : VideoFeedsUiState()

    object NetError : VideoFeedsUiState()
}
