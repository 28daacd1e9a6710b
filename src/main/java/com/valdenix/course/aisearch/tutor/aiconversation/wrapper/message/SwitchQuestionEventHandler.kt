/*
 * Handles switch-question RTM responses by converting the payload into a SwitchQuestionModel
 * through parseBusinessModel. It posts a SwitchQuestionEvent on the default EventBus only when the
 * model's intent equals ACTION_SWITCH.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.model.RtmResponsesModel
import com.valdenix.course.aisearch.api.model.SwitchQuestionModel
import com.valdenix.course.aisearch.event.SwitchQuestionEvent
import org.greenrobot.eventbus.EventBus

class SwitchQuestionEventHandler : RtmMessageEventHandler() {

    /**
     * Possible intent values; only ACTION_SWITCH is checked in this handler.
     */
    companion object {
        const val ACTION_CONTINUE = "continue"
        const val ACTION_SWITCH = "switch"
        const val ACTION_TERMINATE = "terminate"
    }

    override fun handleMessageEvent(event: RtmResponsesModel) {
        // A null result from parseBusinessModel skips posting entirely.
        parseBusinessModel(event, SwitchQuestionModel::class.java)
            ?.let { postSwitchQuestionEvent(event.data, it) }
    }

    /**
     * 意图为 ACTION_SWITCH 时投递切题事件。
     */
    private fun postSwitchQuestionEvent(data: String?, model: SwitchQuestionModel) {
        if (model.intent == ACTION_SWITCH) {
            EventBus.getDefault().post(SwitchQuestionEvent(model))
        }
    }
}
