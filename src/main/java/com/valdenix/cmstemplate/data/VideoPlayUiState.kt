package com.valdenix.cmstemplate.data

/**
 *  视频的播放的的UI数据封装
 */
class VideoPlayUiState(
  val videoFileItemUiState: VideoFileItemUiState,
  val locationCategory: Int = -1 //从哪个分类跳进来的
)
