package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

/**
 * File-private tag string, visible only within StageRecordLayout.kt.
 */
private const val STAGE_RECORD_TAG_VALUE = "stageRecordTag"
