package com.baijiahulian.live.ui.flow.module.talk

/**
 * File-private, so it is separate from the 100 ms interval in StartTalkOperate.
 */
private const val RECORD_INTERVAL_TIME: Long = 200L
