/*
 * Turns a composition QA RTM message into an update of its card. handleMessageEvent parses the
 * payload only to read fid, then posts the raw payload as an UpdateCardEvent carrying the
 * composition QA card code.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CompositionQAModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel

class CompositionQAEventHandler : RtmMessageEventHandler() {

    override fun handleMessageEvent(event: RtmResponsesModel) {
        val compositionQAModel = parseBusinessModel(event, CompositionQAModel::class.java)
        // When parsing returns null the message is dropped silently. Otherwise the unparsed
        // event.data becomes the card content.
        compositionQAModel?.let { sendQACardUpdate(event.data, it) }
    }

    /**
     * Wraps the given JSON as an AddCardEvent with the composition QA card code.
     */
    private fun sendAddQACard(jsonString: String) {
        sendAddCardEvent(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode,
                content = jsonString
            )
        )
    }

    private fun sendQACardUpdate(
        jsonString: String,
        compositionQAModel: CompositionQAModel
    ) {
        sendUpdateQACard(jsonString, compositionQAModel.fid)
    }

    private fun sendUpdateQACard(data: String, fid: String) {
        sendUpdateCardEvent(
            AISearchModuleInfo(
                cardType = AISearchModuleCodeEnum.CARD_CODE_COMPOSITION_QA.moduleCode,
                content = data
            ), fid
        )
    }
}
