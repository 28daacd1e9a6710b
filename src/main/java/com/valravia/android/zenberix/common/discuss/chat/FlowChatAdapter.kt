package com.valravia.android.zenberix.common.discuss.chat

/**
 * 每条消息的name和msg分割符
 */
private const val NAME_SPLIT: String = ": "
