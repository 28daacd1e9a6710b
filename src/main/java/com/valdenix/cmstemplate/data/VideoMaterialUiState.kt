/*
 * Turns API folder and file models into UI state for the cloud video list, and list items into
 * player input. Folder info yields a collect state and a header description with update progress.
 * Each file becomes a list item whose subtitle depends on its shelf status. An item later becomes
 * a PlayVideoModel that keeps its resume position and total time.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.FolderMaterialInfo
import com.valdenix.cmstemplate.api.model.LearnMaterialFile
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.utils.VideoTimeUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import kotlin.math.ceil

/**
 * [FolderMaterialInfo]的UI数据封装
 */
fun FolderMaterialInfo.toCollectUiState(): VideoCollectUiState {
  return if (hasCollect) {
    // The remind flag is carried only in the collected state.
    VideoCollectUiState.Collected(hasRemind)
  } else VideoCollectUiState.UnCollect
}

fun FolderMaterialInfo.toVideoDescUiState(totalCount: Int): VideoDescUiState {
  // totalCount comes from the caller and is separate from allCount; the category ids are passed on
  // as the string form of cmsSecondCategoryIds.
  return VideoDescUiState(
    title = name,
    tagNames = tagList.map { it.tagName },
    // 更新状态为 1 表示仍在更新中
    updateProgress = if (updateStatus == 1) {
      "更新至第${updateToNumber}讲"
    } else {
      "全${allCount}讲"
    },
    introType = descType,
    introContent = descContent,
    cmsCategoryIds = cmsSecondCategoryIds.toString(),
    totalCount = totalCount,
  )
}

/**
 * Whole percent with no decimals; CEILING only matters for fractional input, since callers pass an
 * Int.
 */
private val percentFormat = DecimalFormat("#").apply {
  roundingMode = RoundingMode.CEILING
}

private fun LearnMaterialFile.describeProgress(): String {
  val duration = VideoTimeUtil.formatDuration(mediaTimeLength, true)
  // Highest played time over total length, times 100, rounded up: 61 of 600 gives 10.17, so 11.
  val progress =
    ceil(mediaMaxPlayedTime.toDouble() / mediaTimeLength * 100).toInt()
  // Above 90 counts as finished, 1 to 90 shows the percent, and 0 or below shows not learned.
  val info = if (progress > 90) "已学完" else if (progress > 0) "已学${percentFormat.format(progress)}%" else "未学习"
  return "$duration · $info"
}

private fun LearnMaterialFile.describePushTime(): String {
  return "${DateTimeUtils.formatDate(Date(planPushTime))}更新"
}

/**
 * [LearnMaterialFile]转换为云课视频列表的item ui数据
 */
fun LearnMaterialFile.toVideoItemUiState(
  isPlaying: Boolean,
  totalVideoSize: Int,
  position: Long = mediaPlayedTime,
): VideoFileItemUiState {

  // On-shelf items show duration and progress, off-shelf items show their planned push date, and
  // UNKNOWN shows an empty subtitle.
  val statusInfo = when (status) {
    MaterialStatusType.UNKNOWN -> ""
    MaterialStatusType.ON_SHELF -> {
      describeProgress()
    }

    MaterialStatusType.OFF_SHELF -> {
      describePushTime()
    }
  }
  return VideoFileItemUiState(
    videoId = id.toString(),
    teachCloudId = teachCloudId.toString(),
    videoCover = coverUrl,
    videoTitle = fileName,
    videoStatus = status,
    videoIsPlaying = isPlaying,
    videoDesc = statusInfo,
    videoUrl = fileUrl,
    isLastLearn = lastRead,
    position = position,
    totalTime = mediaTimeLength,
    totalVideoSize = totalVideoSize,
    sortNumber = sortNumber
  )
}

/**
 * The title is built by combineSortNumberAndTitle from sortNumber, totalVideoSize and the plain
 * title.
 */
fun VideoFileItemUiState.toVideoPlayData(): PlayVideoModel {
  return PlayVideoModel(
    id = videoId,
    url = videoUrl,
    title = combineSortNumberAndTitle(sortNumber, totalVideoSize, videoTitle),
    position = position,
    totalTime = totalTime
  )
}
