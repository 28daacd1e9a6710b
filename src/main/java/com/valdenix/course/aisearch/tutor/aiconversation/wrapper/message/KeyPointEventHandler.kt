/*
 * Handles a key-point RTM message. The payload is parsed into KeyPointModel, and the whole model
 * is posted as a KeyPointEvent on the default EventBus when it qualifies.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.model.KeyPointModel
import com.valdenix.course.aisearch.api.model.RtmResponsesModel
import com.valdenix.course.aisearch.event.KeyPointEvent
import org.greenrobot.eventbus.EventBus

class KeyPointEventHandler: RtmMessageEventHandler() {

    override fun handleMessageEvent(event: RtmResponsesModel) {
        val keyPointModel = parseBusinessModel(event, KeyPointModel::class.java)
        keyPointModel?.let { postKeyPointEvent(event.data, it) }
    }

    private fun postKeyPointEvent(data: String, keyPointModel: KeyPointModel) {
        // Both checks must pass: a relevant model with an empty keyPoint, or an irrelevant one,
        // posts nothing.
        if (keyPointModel.relevant && keyPointModel.keyPoint.isNotEmpty()) {
            EventBus.getDefault().post(KeyPointEvent(keyPointModel))
        }
    }
}
