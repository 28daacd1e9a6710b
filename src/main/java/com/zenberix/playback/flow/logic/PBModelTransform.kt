/*
 * Converts the playback room's chat-wall models into display models, one item at a time.
 * transFormChatWallList builds the item list from model.chatList and wraps it with the delete-all
 * flag and the deleted list, which defaults to empty when null.
 */
package com.zenberix.playback.flow.logic

import com.valravia.android.zenberix.common.discuss.model.ChatDisplayItemModel
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayListModel
import com.valravia.android.zenberix_basesdk.extensions.safeToFloat
import com.zenberix.pbvm.models.LPRoomChatDisplayListItemModel
import com.zenberix.pbvm.models.LPRoomChatDisplayModel

/**
 * Keeps input order and size, so an empty list gives an empty list.
 */
fun generateChatWallList(list: List<LPRoomChatDisplayListItemModel>): List<ChatDisplayItemModel> {
    return list.map {
        transFormChatWall(it)
    }
}

/**
 * Null text fields become empty strings; ratio strings go through safeToFloat, with 0f when the
 * field is null.
 */
fun transFormChatWall(itemModel: LPRoomChatDisplayListItemModel): ChatDisplayItemModel {
    return ChatDisplayItemModel(
        chatId = itemModel.chatId ?: "",
        labelUrl = itemModel.labelUrl ?: "",
        userName = itemModel.userName ?: "",
        avatarUrl = itemModel.avatarUrl ?: "",
        chatType = itemModel.chatType ?: "",
        content = itemModel.content ?: "",
        widthRatio = itemModel.widthRatio?.safeToFloat ?: 0f,
        heightRatio = itemModel.heightRatio?.safeToFloat ?: 0f,
        xRatio = itemModel.xRatio?.safeToFloat ?: 0f,
        yRatio = itemModel.yRatio?.safeToFloat ?: 0f
    )
}

fun transFormChatWallList(model: LPRoomChatDisplayModel): ChatDisplayListModel {
    val chatList = generateChatWallList(model.chatList)
    // chatDeleteAll is passed through unchanged, and only the deleted list gets a default.
    return ChatDisplayListModel(
        chatList,
        model.chatDeleteAll,
        model.chatDeleteList ?: arrayListOf()
    )
}
