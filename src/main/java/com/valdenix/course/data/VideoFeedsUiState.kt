package com.valdenix.course.data

import com.valdenix.coursedata.api.model.Course

/**
 * Ui State for the video feeds
 */
sealed class VideoFeedsUiState {
    /**
     * loading
     */
    object Loading : VideoFeedsUiState()

    /**
     * the video was loaded
     */
    data class Success(val video: Course) : VideoFeedsUiState()

    /**
     * data error
     */
    object DataError : VideoFeedsUiState()

    /**
     * network error
     */
    object NetError : VideoFeedsUiState()
}
