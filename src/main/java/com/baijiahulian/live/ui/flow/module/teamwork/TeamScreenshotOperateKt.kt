package com.baijiahulian.live.ui.flow.module.teamwork

/**
 * TAG
 */
private const val SCREENSHOT_TAG = "TeamScreenshotOperate"

/**
 * 日期格式化
 */
private const val DATE_FORMAT = "yyyy-MM-dd"

/**
 * 保留日志最大天数
 */
private const val MAX_LOG_DAYS = 10

/**
 * 延迟截图 what
 */
private const val MSG_WHAT_DELAY = 10067

/**
 * 日志目录
 */
private const val GT_LIVE_DIR = "gtLive"

/**
 * 截图记录日志目录
 */
private const val TEAM_SCREENSHOT = "teamScreenshot"
