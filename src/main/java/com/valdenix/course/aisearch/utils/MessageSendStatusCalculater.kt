/*
 * Moves a chat card's send status one step for a network event and refreshes that adapter row,
 * then applies the same event to the paired card of a text-and-image user message. It mutates
 * moduleLocalData inside the given list, so the adapter must be backed by that same list.
 */
package com.valdenix.course.aisearch.utils

import android.content.Context
import com.valdenix.course.aisearch.adapter.AISearchCardAdapter
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.MessageSendStatus
import com.callaria.superclass.ui.toast.ToastManager

/**
 * 计算消息发送的状态
 * [dataSource] 数据源
 * [updatePosition] 需要更新的位置
 * [netStatus] 当前的网络状态
 * [userMessageTextImageHolder] Nullable
 *
 * 当需要更新的状态的holder，有UserMessageTextImageHolder时，
 * 文本卡片在图片卡片下方：当前为文本卡片时，同时更新 [updatePosition] - 1 的卡片，
 * 否则同时更新 [updatePosition] + 1 的卡片
 */
fun calculateMessageSendStatus(
    context: Context?,
    updatePosition: Int,
    adapter: AISearchCardAdapter,
    dataSource: List<AISearchModuleInfo>,
    netStatus: NetDataStatus,
    userMessageTextImageHolder: UserMessageTextImageHolder? = null
) {
    if (context == null) return
    if (dataSource.isEmpty()) {
        return
    }
    if (updatePosition < 0 || updatePosition >= dataSource.size) return
    val positionData = dataSource[updatePosition]
    // Each branch changes the status only from specific states, so repeated or out-of-order events
    // do nothing. OPEN moves SENDING to OPEN, FAIL moves SENDING or OPEN to FAIL, RETRY moves FAIL
    // back to SENDING, and Success resets any status other than NONE.
    when (netStatus) {
        NetDataStatus.OPEN -> {
            if (positionData.moduleLocalData.sendStatus == MessageSendStatus.SENDING) {
                positionData.moduleLocalData.sendStatus = MessageSendStatus.OPEN
                adapter.notifyItemChanged(updatePosition)
            }
        }

        NetDataStatus.FAIL -> {
            var needNotify = false
            if (positionData.moduleLocalData.sendStatus == MessageSendStatus.SENDING
                || positionData.moduleLocalData.sendStatus == MessageSendStatus.OPEN
            ) {
                positionData.moduleLocalData.sendStatus = MessageSendStatus.FAIL
                needNotify = true
                adapter.notifyItemChanged(updatePosition)
            }
            // The toast appears only when this card actually flipped to FAIL; a card that had
            // already failed or finished stays silent.
            if (needNotify) {
                ToastManager.getInstance().showToastCenter(context, "网络异常，请检查网络设置")
            }
        }

        NetDataStatus.RETRY -> {
            if (positionData.moduleLocalData.sendStatus == MessageSendStatus.FAIL) {
                positionData.moduleLocalData.sendStatus = MessageSendStatus.SENDING
                adapter.notifyItemChanged(updatePosition)
            }
        }

        NetDataStatus.Success -> {
            if (positionData.moduleLocalData.sendStatus != MessageSendStatus.NONE) {
                positionData.moduleLocalData.sendStatus = MessageSendStatus.NONE
                adapter.notifyItemChanged(updatePosition)
            }
        }

        else -> {}
    }
    //图文消息需要同时修改关联卡片的消息状态
    if (userMessageTextImageHolder?.getMessage(positionData) != null) {
        // For example, a text card at 5 also updates the card at 4, and an image card at 4 also
        // updates 5. The recursive call omits the holder, so pairing goes only one level deep. A
        // neighbour index past either end is rejected by the bounds check.
        val needChangeIndex = if (positionData.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode) {
            updatePosition - 1
        } else {
            updatePosition + 1
        }
        calculateMessageSendStatus(
            context,
            needChangeIndex,
            adapter,
            dataSource,
            netStatus,
        )
    }
}
