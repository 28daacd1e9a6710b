/*
 * Handles the logout-RTC response of the time-consuming report. When called from back navigation,
 * it first returns the fragment to normal mode, whatever the response. It then tells the optional
 * callback whether a response arrived. On success it also posts a record request event with the
 * room id and the roomAsked flag.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.model.LogOutRtcResponse
import com.valdenix.course.aisearch.event.RequestTutorModeRecordEvent
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import org.greenrobot.eventbus.EventBus

class UserTimeConsumingHandler(
    private val fromBack: Boolean,
    private val fragment: TutorModelFragment,
    private val callBack: ((Boolean) -> Unit)?,
    private val roomAsked: Boolean,
) : (LogOutRtcResponse?) -> Unit {
    override fun invoke(response: LogOutRtcResponse?) {
        if (fromBack) {
            fragment.changeToNormalMode()
        }
        if (response == null) {
            callBack?.invoke(false)
            return
        }
        callBack?.invoke(true)
        EventBus.getDefault().post(
            RequestTutorModeRecordEvent(
                RtcConfigHolder.rtcMainConfig?.roomId ?: "",
                roomAsked,
            )
        )
    }
}
