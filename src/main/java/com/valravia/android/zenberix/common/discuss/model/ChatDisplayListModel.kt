/*
 * Chat entries plus a delete-all flag and a string list, all defaulting to empty.
 */
package com.valravia.android.zenberix.common.discuss.model

class ChatDisplayListModel(
    val chatList: List<ChatDisplayItemModel> = emptyList(),
    val chatDeleteAll: Boolean = false,
    val chatDeleteList: List<String> = emptyList(),
)
