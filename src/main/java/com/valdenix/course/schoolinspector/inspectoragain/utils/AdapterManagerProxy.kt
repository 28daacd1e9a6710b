/*
 * Manages the card list of a chat-style AI answer screen through an AISearchCardAdapter. It
 * appends loading and sending placeholder cards, merges streamed answer chunks into the last
 * INSPECTOR_AGAIN card, removes placeholders from the end of the list, and moves display flags
 * held in each card's moduleLocalData. Nearly every method looks only at the last one or two
 * cards, so the results depend on the order of calls. For example, a streamed chunk is merged only
 * while the last card is already an INSPECTOR_AGAIN card, such as the loading card added before
 * it.
 */
package com.valdenix.course.schoolinspector.inspectoragain.utils

import android.content.Context
import com.valdenix.course.aisearch.adapter.AISearchCardAdapter
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.AISearchModuleLocalData
import com.valdenix.course.aisearch.api.model.AISearchResultModel
import com.valdenix.course.schoolinspector.inspectoragain.model.InspectorAgainModel
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.rx.impl.GsonFactory

class AdapterManagerProxy(private val cardAdapter: AISearchCardAdapter) {

    fun getAdapter(): AISearchCardAdapter = cardAdapter

    /**
     * 添加加载中状态的消息（如果需要）
     */
    fun addLoadingReceivingMessageIfNeed(context: Context?) {
        context ?: return
        //无网络
        if (!NetworkUtils.isNetWorkEnabled(context)) {
            return
        }
        cardAdapter.addMessage(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode,
                moduleLocalData = AISearchModuleLocalData(loading = true),
            )
        )
    }


    /**
     * 添加用户消息发送中卡片（如果需要）
     *
     * @param context 上下文，用于检查网络状态
     * @param callback 添加用户消息后的回调
     */
    fun addUserMessageSendingCardIfNeed(context: Context?, callback: () -> Unit) {
        // The callback runs only after the card is added; with a null context or no network,
        // neither happens.
        context ?: return
        //无网络
        if (!NetworkUtils.isNetWorkEnabled(context)) {
            return
        }
        // 添加发送中卡片到列表
        cardAdapter.addMessage(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode,
            )
        )
        // 执行回调
        callback()
    }

    /**
     * 重置最后一条再探消息的内容
     */
    fun handleMessageReset(aiSearchModuleInfo: AISearchModuleInfo) {
        try {

            // 查找最后一条再探消息的位置
            val lastReplyPosition = cardAdapter.list.indexOfLast {
                it.cardType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode
            }
            if (lastReplyPosition != -1) {
                val item = cardAdapter.list[lastReplyPosition]
                // The card's content becomes defaultMsg with references and follow-ups cleared,
                // and the reset flag is set on it before the refresh.
                val contentModel = InspectorAgainModel(aiSearchModuleInfo.defaultMsg, emptyList(), emptyList())
                item.moduleData = GsonFactory.getGson().toJson(contentModel)
                item.reset = true
                cardAdapter.notifyItemChanged(lastReplyPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 处理 AI 回复数据并更新 UI
     */
    fun insertAIReturn(resultModel: AISearchResultModel) {
        try {
            val newData = resultModel.data
                ?: run {
                    return
                }
            val lastPosition = cardAdapter.list.lastIndex
            // Reads the current last card; on an empty list this throws and the catch below
            // absorbs it.
            val oldData = cardAdapter.list.get(cardAdapter.list.size - 1)
            // Merges only when both the last card and the incoming chunk are INSPECTOR_AGAIN
            // cards; an INSPECTOR_AGAIN chunk that arrives after a card of another type is neither
            // merged nor added.
            if (oldData.cardType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode && newData.cardType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) {
                val lastModel = GsonFactory.getGson()
                    .fromJson<InspectorAgainModel>(
                        oldData.moduleData,
                        InspectorAgainModel::class.java
                    )
                val newModel = GsonFactory.getGson()
                    .fromJson<InspectorAgainModel>(
                        newData.moduleData,
                        InspectorAgainModel::class.java
                    )
                // Chunks are appended in order, e.g. "Hel" then "lo" gives "Hello"; a model that
                // fromJson returned as null counts as empty content.
                val content = "${lastModel?.content ?: ""}${newModel?.content ?: ""}"
                // A non-empty list in the new chunk replaces the stored one; an empty or missing
                // list keeps what earlier chunks sent.
                val references =
                    newModel?.references?.takeIf { it.isNotEmpty() }
                        ?: (lastModel?.references ?: emptyList())
                val followUps =
                    newModel?.followUps?.takeIf { it.isNotEmpty() }
                        ?: (lastModel?.followUps ?: emptyList())

                val model = InspectorAgainModel(
                    content = content,
                    references = references,
                    followUps = followUps
                )
                oldData.moduleData = GsonFactory.getGson().toJson(model)
                // finish takes the value from the latest chunk, so the card's finished state is
                // whatever the last merged chunk reported.
                oldData.finish = newData.finish
                cardAdapter.notifyItemChanged(lastPosition)
            }
            if (newData.cardType != AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) {
                cardAdapter.addMessage(newData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 移除加载中状态的消息
     */
    fun removeLoadingReceivingMessageIfNeed() {
        //最后一条是loading的话，移除loading的消息卡片
        val lastItem =
            cardAdapter.getItem(cardAdapter.list.lastIndex) as? AISearchModuleInfo ?: return
        // Only a last card flagged loading is removed; any other last card stays.
        val isLoading = lastItem.moduleLocalData.loading
        if (isLoading) {
            cardAdapter.removeItem(cardAdapter.list.lastIndex)
        }
    }

    /**
     * 尝试更新最后一条消息的思考状态标题
     */
    fun tryUpdateLastMessageThinkingTitle(isReceivingMessage: Boolean) {
        //如果正在输出数据，就进行最后一条是否有"显示思考"文案逻辑的检测
        if (!isReceivingMessage) {
            return
        }
        val lastIndex = cardAdapter.list.lastIndex
        val lastItem =
            cardAdapter.getItem(lastIndex) as AISearchModuleInfo
        if (lastItem.cardType != AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) {
            return
        }
        // Sets the flag and forces a redraw so the view checks the thinking title; nothing happens
        // when no message is being received or when the last card is of another type.
        lastItem.moduleLocalData.needCheckThinkingTitle = true
        //强制刷新一次吧
        cardAdapter.notifyItemChanged(cardAdapter.list.lastIndex)
    }

    /**
     * 移除用户消息发送中卡片（如果需要）
     */
    fun removeUserMessageSendingCardIfNeed() {
        //最后一条是user_message_sending的话，移除user_message_sending的消息卡片
        val lastItem =
            cardAdapter.getItem(cardAdapter.list.lastIndex) as? AISearchModuleInfo ?: return
        // Removes the sending placeholder only if it is still the last card.
        if (lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_SENDING.moduleCode) {
            cardAdapter.removeItem(cardAdapter.list.lastIndex)
        }
    }

    fun setLastMessageGeneratingState() {
        try {
            val list = cardAdapter.list ?: return
            // 取倒数第一条和第二条（不足则取全部）
            val lastTwoItems = list.takeLast(2)

            // 使用流式处理方式筛选
            val isGeneratingList = lastTwoItems
                .filter { it.moduleLocalData.isGenerating }

            // 遍历所有符合条件的项并设置 isGenerating = false
            isGeneratingList.forEach { item ->
                item.moduleLocalData.isGenerating = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 尝试更新最后一条消息 aiTextView 的状态
     */
    fun setLastMessageAITextCardState() {
        //尝试更新最后一条消息 aiTextView 的状态
        try {
            // Moves the last-AI-text marker: it is cleared from its previous holder without a
            // refresh of that card, then set on the last card only if that card is an
            // INSPECTOR_AGAIN card, which is also marked finished and refreshed.
            val lastAITextCard =
                cardAdapter.list?.findLast { it.moduleLocalData.isLastAITextCard }
            if (lastAITextCard != null) {
                lastAITextCard.moduleLocalData.isLastAITextCard = false
            }
            val lastItem = cardAdapter.getItem(cardAdapter.list.lastIndex) as? AISearchModuleInfo
            if (lastItem != null && lastItem.cardType == AISearchModuleCodeEnum.CARD_CODE_INSPECTOR_AGAIN.moduleCode) {
                lastItem.moduleLocalData.isLastAITextCard = true
                lastItem.finish = true
                cardAdapter.notifyItemChanged(lastItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 重置 UserText 的下划线展示状态
     */
    fun resetUnderLineState() {
        try {
            val list = cardAdapter.list
            // Only the first USER_TEXT card, counted from the start of the list, whose underline
            // is shown is cleared and refreshed.
            val lastItem =
                list.firstOrNull { it.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode && it.moduleLocalData.showUnderLine }
            if (lastItem != null) {
                lastItem.moduleLocalData.showUnderLine = false
                cardAdapter.notifyItemChanged(lastItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 尝试更新最后一条消息 aiTextView 的状态
     */
    fun resetLastMessageAITextCardState() {
        //尝试更新最后一条消息 aiTextView 的状态
        try {
            val lastAITextCard =
                cardAdapter.list?.findLast { it.moduleLocalData.isLastAITextCard }
            if (lastAITextCard != null) {
                lastAITextCard.moduleLocalData.isLastAITextCard = false
                cardAdapter.notifyItemChanged(lastAITextCard)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
