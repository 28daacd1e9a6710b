/*
 * Converts room chat display responses into UI chat models: transFormChatDisplayList wraps the
 * mapped list from generateChatDisplayList, which calls transFormChatDisplay on each item, so
 * nullable response fields become non-null values.
 */
package com.baijiahulian.live.ui.logic

import com.valravia.android.zenberix.common.discuss.model.ChatDisplayItemModel
import com.valravia.android.zenberix.common.discuss.model.ChatDisplayListModel
import com.valravia.android.zenberix_basesdk.extensions.safeToFloat
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayListItemModel
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel

fun generateChatDisplayList(list: List<LPRoomChatDisplayListItemModel>): List<ChatDisplayItemModel> {
    return list.map {
        transFormChatDisplay(it)
    }
}

/**
 * Each nullable text field falls back to an empty string and each nullable ratio to 0f, so the UI
 * model carries no nulls; all values are passed by position, so their order must match the
 * ChatDisplayItemModel constructor.
 */
fun transFormChatDisplay(itemModel: LPRoomChatDisplayListItemModel): ChatDisplayItemModel {
    return ChatDisplayItemModel(
        itemModel.chatId ?: "",
        itemModel.labelUrl ?: "",
        itemModel.userName ?: "",
        itemModel.avatarUrl ?: "",
        itemModel.chatType ?: "",
        itemModel.content ?: "",
        itemModel.widthRatio?.safeToFloat ?: 0f,
        itemModel.heightRatio?.safeToFloat ?: 0f,
        itemModel.xRatio?.safeToFloat ?: 0f,
        itemModel.yRatio?.safeToFloat ?: 0f
    )
}

fun transFormChatDisplayList(model: LPRoomChatDisplayModel): ChatDisplayListModel {
    return ChatDisplayListModel(
        generateChatDisplayList(model.chatList),
        model.chatDeleteAll,
        model.chatDeleteList ?: ArrayList()
    )
}
