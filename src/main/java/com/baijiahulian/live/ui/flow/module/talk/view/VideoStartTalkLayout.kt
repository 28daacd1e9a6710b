package com.baijiahulian.live.ui.flow.module.talk.view

private const val VIDEO_START_DURATION = 400L

private const val MIN_VOLUME_RESTRICTION = 3

private const val MSG_WHAT_SEND = 1098
private const val MSG_WHAT_CHECK = 1099
private const val MSG_WHAT_CHECK_COUNT = 5
private const val MSG_WHAT_CHECK_DURATION = 1000L

/**
 * This is top-level and internal, so one value is shared across the module.
 */
internal var recordPreviewCameraOn = false
