/*
 * Turns a homework-correction RTM message into an update of its card. handleMessageEvent parses
 * the payload to read fid, then posts the raw payload as an UpdateCardEvent carrying the
 * homework-correction card code.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HomeWorkCorrectionModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel

class HomeWorkCorrectionEventHandler : RtmMessageEventHandler() {
    override fun handleMessageEvent(event: RtmResponsesModel) {
        // The local named it holds the parsed model, or null when parsing fails. The lambda's own
        // it below is the same non-null value.
        val it = parseBusinessModel(event, HomeWorkCorrectionModel::class.java)
        it?.let { sendHomeWorkCorrectionCardUpdate(event.data, it) }
    }

    /**
     * 发送添加卡片事件（透传给上层模块）
     */
    private fun sendAddHomeWorkCorrectionCard(data: String) {
        sendAddCardEvent(AISearchModuleInfo(cardType = AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode, content = data))
    }

    /**
     * 发送卡片更新事件（透传给上层模块）
     */
    private fun sendHomeWorkCorrectionCardUpdate(
        data: String,
        it: HomeWorkCorrectionModel
    ) {
        // Only fid is taken from the model; the card content stays the raw JSON in data.
        sendUpdateHomeWorkCorrectionCard(data, it.fid)
    }

    private fun sendUpdateHomeWorkCorrectionCard(data: String, fid: String) {
        sendUpdateCardEvent(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_CORRECTION.moduleCode,
                content = data
            ), fid = fid
        )
    }
}
