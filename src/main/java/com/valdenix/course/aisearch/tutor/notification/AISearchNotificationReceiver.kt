package com.valdenix.course.aisearch.tutor.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valdenix.course.aisearch.event.TutorHangUpEvent
import com.valdenix.course.aisearch.event.TutorMuteEvent
import org.greenrobot.eventbus.EventBus

/**
 * The buttons of the tutor-mode call's notification (AISearchNotification): mute or open the microphone, hang up.
 * Each reaches the tutor-mode page as the event its own buttons post.
 */
class AISearchNotificationReceiver : BroadcastReceiver() {

    enum class Action {
        MUTE, UN_MUTE, HUNG_UP
    }

    companion object {
        private const val EXTRA_ACTION = "action"

        fun pendingIntent(context: Context, action: Action): PendingIntent {
            val intent = Intent(context, AISearchNotificationReceiver::class.java).putExtra(EXTRA_ACTION, action.name)
            // One request code an action, so the three buttons keep their own extras.
            return PendingIntent.getBroadcast(
                context, action.ordinal, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(EXTRA_ACTION)) {
            Action.MUTE.name -> EventBus.getDefault().post(TutorMuteEvent(false))
            Action.UN_MUTE.name -> EventBus.getDefault().post(TutorMuteEvent(true))
            Action.HUNG_UP.name -> EventBus.getDefault().post(TutorHangUpEvent())
        }
    }
}
