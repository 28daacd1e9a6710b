package com.valdenix.guideapi

/**
 * Desc : 引导阶段事件tag
 *
 */
const val GuideStageTag = "GuideStageTag"
