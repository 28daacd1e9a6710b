/*
 * Turns a homework QA RTM message into an update of its card. The payload is parsed to read the
 * fid nested under documentMeta, and the raw payload is posted as an UpdateCardEvent carrying the
 * homework QA card code.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HomeWorkQAModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel

class HomeWorkQAEventHandler : RtmMessageEventHandler() {

    override fun handleMessageEvent(event: RtmResponsesModel) {
        parseBusinessModel(event, HomeWorkQAModel::class.java)?.let {
            sendHomeWorkQACardUpdate(event.data, it)
        }
    }

    /**
     * 发送添加卡片事件（透传给上层模块）
     */
    private fun sendAddHomeWorkQACard(data: String) {
        sendAddCardEvent(AISearchModuleInfo(cardType = AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode, content = data))
    }

    /**
     * 发送卡片更新事件（透传给上层模块）
     */
    private fun sendHomeWorkQACardUpdate(data: String, homeWorkQAModel: HomeWorkQAModel) {
        // Unlike the other handlers, fid lives inside documentMeta here, so a model without
        // documentMeta cannot yield a fid.
        sendUpdateHomeWorkQACard(data, homeWorkQAModel.documentMeta.fid)
    }

    private fun sendUpdateHomeWorkQACard(data: String, fid: String) {
        sendUpdateCardEvent(AISearchModuleInfo(cardType = AISearchModuleCodeEnum.CARD_CODE_HOMEWORK_QA.moduleCode, content = data), fid)
    }
}
