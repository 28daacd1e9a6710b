package com.valdenix.course.logic.datafactory

import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageInfo

/**
 * 默认情况下无需二次处理数据
 */
class DefaultVideoDetailTemplateDataFactory(
  pageConfigData: VideoPageInfo,
  templateData: VideoDetailBaseTemplateData,
  override val shouldFetchDataFromServer: Boolean = false
) : VideoDetailTemplateDataFactory<VideoDetailBaseTemplateData>(
  pageConfigData, templateData
)
