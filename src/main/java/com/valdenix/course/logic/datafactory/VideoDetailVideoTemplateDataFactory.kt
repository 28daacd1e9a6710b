package com.valdenix.course.logic.datafactory

import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.VideoPageInfo

/**
 * 详情页视频模板数据工厂
 */
class VideoDetailVideoTemplateDataFactory(
  pageConfigData: VideoPageInfo,
  templateData: PageVideoTemplateData
) : VideoDetailTemplateDataFactory<PageVideoTemplateData>(pageConfigData, templateData)
