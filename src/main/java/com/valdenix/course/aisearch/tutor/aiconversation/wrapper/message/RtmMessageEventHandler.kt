/*
 * Base for the RTM message handlers. A subclass overrides handleMessageEvent, uses
 * parseBusinessModel to turn event.data JSON into a typed model, and reports to the UI layer by
 * posting AddCardEvent, UpdateCardEvent or DismissLoadingCardEvent on the default EventBus. The
 * base handleMessageEvent does nothing, so a subclass that does not override it ignores every
 * event.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.RtmResponsesModel
import com.valdenix.course.aisearch.event.AddCardEvent
import com.valdenix.course.aisearch.event.DismissLoadingCardEvent
import com.valdenix.course.aisearch.event.UpdateCardEvent
import com.callaria.superclass.network.rx.impl.GsonFactory
import org.greenrobot.eventbus.EventBus

/**
 * rtm 消息处理抽象handler
 */
abstract class RtmMessageEventHandler {


    /**
     * 发送加载卡片旋转消失的消息
     */
    open fun dismissLoadingCard(fid: String) {
        // Carries only the fid, so whoever receives the event must match it against the loading
        // card it shows.
        EventBus.getDefault().post(DismissLoadingCardEvent(fid = fid))
    }

    /**
     * 处理消息事件
     * @param event RtmResponsesModel
     */
    open fun handleMessageEvent(event: RtmResponsesModel) {

    }

    /**
     * 解析数据
     */
    fun <T> parseBusinessModel(event: RtmResponsesModel, clazz: Class<T>): T? {
        // Any exception thrown while Gson parses, such as malformed JSON, is printed and turned
        // into null. Callers treat null as "skip this message".
        return try {
            GsonFactory.getGson().fromJson<T>(event.data, clazz)
        } catch (e: Exception) {
            // 处理解析异常
            e.printStackTrace()
            null
        }
    }


    /**
     * 发送添加卡片事件（透传给上层模块）
     */
    open fun sendAddCardEvent(cardData: AISearchModuleInfo) {
        // 发送添加卡片事件到业务层的具体实现
        EventBus.getDefault().post(AddCardEvent(cardData = cardData))
    }

    /**
     * 发送卡片更新事件（透传给上层模块）
     */
    open fun sendUpdateCardEvent(cardData: AISearchModuleInfo, fid: String) {
        // 发送卡片更新事件到业务层的具体实现
        EventBus.getDefault().post(UpdateCardEvent(cardData, fid))
    }

}
