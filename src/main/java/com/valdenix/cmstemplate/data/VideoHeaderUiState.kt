/*
 * Header state is either Loading or Success with the description.
 */
package com.valdenix.cmstemplate.data

/**
 *  云视频视频列表头部UI数据封装
 */
sealed class VideoHeaderUiState {

  data class Success(
    val videoDesc: VideoDescUiState
  ) : VideoHeaderUiState()

  object Loading : VideoHeaderUiState()
}
