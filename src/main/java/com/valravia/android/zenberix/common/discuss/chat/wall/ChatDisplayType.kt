/*
 * Maps each chat item kind to the string that bindData compares against chatType.
 */
package com.valravia.android.zenberix.common.discuss.chat.wall

enum class ChatDisplayType(val type: String) {
    TEXT("text"),
    IMAGE("image"),
    EMOJI("emoji")
}
