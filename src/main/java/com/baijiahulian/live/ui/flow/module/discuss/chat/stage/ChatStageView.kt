package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

private const val CHECK_DURATION: Long = 500
/**
 * The two what-codes must stay distinct so the checks can be told apart.
 */
private const val MSG_WHAT_CHECK_AUTO_OPEN = 18451
private const val MSG_WHAT_CHECK_AUTO_CLOSE = 18476
