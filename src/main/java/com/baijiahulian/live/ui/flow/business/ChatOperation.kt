/*
 * Two chat states: chat forbidden or closed, and chat allowed.
 */
package com.baijiahulian.live.ui.flow.business

enum class ChatOperation {
    FORBID_CLOSE_CHAT,
    ALLOW_CHAT
}
