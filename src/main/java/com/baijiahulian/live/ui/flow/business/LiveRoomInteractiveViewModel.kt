package com.baijiahulian.live.ui.flow.business

private const val MSG_KEY_TIMER = 12945
/**
 * Timer period: 60 * 1000 = 60000.
 */
private const val TIMER_DURATION: Long = 60 * 1000
