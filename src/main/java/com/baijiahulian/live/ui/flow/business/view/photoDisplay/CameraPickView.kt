package com.baijiahulian.live.ui.flow.business.view.photoDisplay

/**
 * Message code used to tag delayed messages.
 */
private const val MSG_WHAT_DELAY = 107461
