/*
 * Names the show and hide phases of the interact chat, each with a separate animating state.
 */
package com.valravia.android.zenberix.common.discuss.chat

enum class InteractChatStatus {
    ShowAnim, Show, HideAnim, Hide
}
