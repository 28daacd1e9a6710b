package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialStatusType

/**
 *  云视频文件的UI数据封装
 */
data class VideoFileItemUiState(
  val videoId: String,
  val teachCloudId: String,
  val videoCover: String,
  val videoTitle: String,
  val videoStatus: MaterialStatusType,
  val videoIsPlaying: Boolean,
  val videoDesc: String,
  val isLastLearn: Boolean,
  val videoUrl: String,
  val position: Long,
  val totalTime: Long,
  val totalVideoSize: Int,
  val sortNumber: Int,
)
