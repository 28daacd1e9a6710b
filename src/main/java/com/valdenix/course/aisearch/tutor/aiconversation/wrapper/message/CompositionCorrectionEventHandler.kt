/*
 * Turns a composition-correction RTM message into an update of its card. handleMessageEvent parses
 * the payload only to read fid. The raw payload is then posted through the base class as an
 * UpdateCardEvent carrying the composition-correction card code.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CompositionCorrectionModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel

class CompositionCorrectionEventHandler : RtmMessageEventHandler() {
    override fun handleMessageEvent(event: RtmResponsesModel) {
        val compositionCorrectionModel =
            parseBusinessModel(event, CompositionCorrectionModel::class.java)
        // The content forwarded is the original JSON string, not the parsed model. If parsing
        // fails, parseBusinessModel returns null and nothing is posted.
        compositionCorrectionModel?.let { sendCorrectionCardUpdate(event.data, it) }
    }

    /**
     * Wraps the given JSON as an AddCardEvent with the composition-correction card code.
     */
    private fun sendAddCorrectionCard(jsonString: String) {
        sendAddCardEvent(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode,
                content = jsonString
            )
        )
    }

    private fun sendCorrectionCardUpdate(
        data: String,
        compositionCorrectionModel: CompositionCorrectionModel
    ) {
        // 发送批改更新事件的具体实现
        sendUpdateCorrectionCard(data, compositionCorrectionModel.fid)
    }

    private fun sendUpdateCorrectionCard(data: String, fid: String) {
        sendUpdateCardEvent(
            cardData = AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_CORRECTION.moduleCode,
                content = data
            ),
            fid = fid
        )
    }

}
